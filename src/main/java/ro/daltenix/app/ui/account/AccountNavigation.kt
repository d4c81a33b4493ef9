/*
 * Builds the account section's nested navigation graph, mapping each destination to its screen and
 * handing every screen the callbacks it needs. The graph never navigates by itself: the caller
 * supplies every move as a lambda, so it owns the back stack and the routes these lambdas go to.
 * Several screens and all three added graphs share one back callback.
 */
package ro.daltenix.app.ui.account

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.navigation
import ro.daltenix.app.ui.NavigationItem
import ro.daltenix.app.ui.account.changepassword.ChangePasswordScreen
import ro.daltenix.app.ui.account.delete.DeleteAccountScreen
import ro.daltenix.app.ui.account.editename.EditNameScreen
import ro.daltenix.app.ui.account.preview.PreviewProfileScreen
import ro.daltenix.app.ui.notifications.notifications
import ro.daltenix.app.ui.tags.tags
import ro.daltenix.app.ui.webview.accountWebView
import ro.daltenix.app.utils.composable

/**
 * Nested graph for the account tab: the account overview, profile preview,
 * account deletion, name and password editing, plus the tags, web view and
 * notifications destinations reachable from it.
 */
fun NavGraphBuilder.accountGraph(
    onBackClick: () -> Unit,
    onDeleteSuccess: () -> Unit,
    navigateToPreviewProfile: () -> Unit,
    navigateToEditName: () -> Unit,
    navigateToAuth: () -> Unit,
    navigateToDeleteProfile: () -> Unit,
    navigateToChangePassword: () -> Unit,
    navigateToTags: () -> Unit,
    navigateToWebView: (url: String) -> Unit,
    navigateToNotifications: () -> Unit,
) {
    // Grouping the routes under NavigationItem.Account.route means navigating to that route opens
    // AccountDestination.route first, which must be a route registered inside this block.
    navigation(
        startDestination = AccountDestination.route,
        route = NavigationItem.Account.route
    ) {
        composable(AccountDestination) {
            AccountScreen(
                navigateToPreviewProfile = navigateToPreviewProfile,
                navigateToAuth = navigateToAuth,
                navigateToTags = navigateToTags,
                navigateToWebView = navigateToWebView,
                navigateToNotifications = navigateToNotifications
            )
        }

        // The profile preview is the entry point for deleting the account, editing the name and
        // changing the password; it only fires the supplied lambdas.
        composable(PreviewProfileDestination) {
            PreviewProfileScreen(
                onBack = onBackClick,
                onDelete = navigateToDeleteProfile,
                onEditName = navigateToEditName,
                onChangePassword = navigateToChangePassword,
            )
        }

        // Success has its own callback, separate from onBackClick, so the caller can choose where
        // to go once the account is gone.
        composable(DeleteAccountDestination) {
            DeleteAccountScreen(
                onDeleteSuccess = onDeleteSuccess,
                onBack = onBackClick,
            )
        }

        composable(EditNameDestination) {
            EditNameScreen(
                onBack = onBackClick,
            )
        }

        composable(ChangePasswordDestination) {
            ChangePasswordScreen(
                onBack = onBackClick,
            )
        }

        // These helpers register their destinations inside this nested graph, so they share its
        // route scope and the same back callback.
        tags(onBackClick = onBackClick)

        accountWebView(onBackClick = onBackClick)

        notifications(onBackClick = onBackClick)
    }
}
