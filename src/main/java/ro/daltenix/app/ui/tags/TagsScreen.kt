/*
 * Shows a screen for choosing interest tags and saving the selection, driven by TagsViewModel.
 * TagsScreen loads the tags once and observes three DataState flows from the model: tags, the
 * default-tags check and the save result. From these it decides whether to show the spinner, the
 * content or an error dialog, or to navigate back after a successful save. TagsContent lays the
 * tags out as wrapping chips with a button anchored at the bottom, and each TagItem only reports
 * its id on click; the model's selectTag changes the selection, which chips and button read back
 * from each tag's selected state. In first-time mode back presses are swallowed, and leaving goes
 * through a confirmation dialog.
 */
package ro.daltenix.app.ui.tags

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel

import ro.daltenix.app.R
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.theme.unselectedInterestBg
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.views.DialogButton
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.GeneralErrorDialog
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.utils.DataState
import ro.daltenix.app.utils.allSuccess
import ro.daltenix.app.utils.anyFailed
import ro.daltenix.app.utils.anyLoading
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.isFailed
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.reset

import unnamed.PrimaryButton

/**
 * initialCloseNavigation picks between first-time mode, which has a close icon and a confirmation
 * before leaving, and update mode, which has a plain back arrow. onBackClick is how the screen
 * leaves: after a successful save, from the back arrow, or from the dialog's negative button.
 */
@Composable
fun TagsScreen(
    model: TagsViewModel = hiltViewModel(),
    initialCloseNavigation: Boolean,
    onBackClick: () -> Unit,
) {
    val analyticsService = LocalAnalyticsService.current
    TrackScreen(screenName = "Preferences")

    val tags = model.tagsFlow.collectAsState()
    val savedTagsState = model.saveTagsFlow.collectAsState()
    val hasDefaultTagsState = model.hasDefaultTagsFlow.collectAsState()
    // Both flags are kept through configuration changes by rememberSaveable;
    // displayCloseNavigation starts from the parameter and is only read afterwards in this
    // function.
    val displayCancelDialog = rememberSaveable { mutableStateOf(false) }
    val displayCloseNavigation = rememberSaveable { mutableStateOf(initialCloseNavigation) }

    // Keyed on Unit, so getTags runs when the screen first enters composition and not on every
    // recomposition; later retries come from the error dialog's OK button.
    LaunchedEffect(Unit) {
        model.getTags()
    }

    // With an empty body, this handler takes the system back press and does nothing while in
    // first-time mode, so the way out is the close icon and its dialog.
    BackHandler(enabled = displayCloseNavigation.value) {}

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            if (displayCloseNavigation.value) {
                EmptyAppBar(
                    icon = painterResource(R.drawable.ic_nav_close),
                    onBack = {
                        displayCancelDialog.value = true
                    },
                )
            } else {
                EmptyAppBar(
                    icon = painterResource(R.drawable.ic_navbar_back),
                    onBack = { onBackClick() }
                )
            }
        }
    ) { paddingValues ->
        ProgressOverlay(
            isLoading = anyLoading(tags.value, hasDefaultTagsState.value, savedTagsState.value),
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .padding(paddingValues),
        ) {

            // Content appears only when both the tags and the default-tags check have succeeded;
            // hasDefaultTagsState is used just for this gate and for the spinner.
            if (allSuccess(tags.value, hasDefaultTagsState.value)) {
                TagsContent(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 24.dp),
                    tags = tags.value,
                    firstTimeDisplayed = displayCloseNavigation.value,
                    onTagClick = {
                        model.selectTag(it)
                    },
                    onSaveClick = {
                        analyticsService.logEvent("Preferences_submitPreferences")
                        model.saveTags()
                    }
                )
            }

            // The OK button clears the save state, and loads the tags again when they failed.
            if (anyFailed(tags.value, savedTagsState.value)) {
                GeneralErrorDialog(
                    positiveButton = DialogButton(text = stringResource(R.string.generic_ok), onClick = {
                        model.saveTagsFlow.reset()
                        if (tags.value.isFailed) model.getTags()
                    })
                )
            }

            // This check runs during composition; the save state is reset before onBackClick so
            // the success is consumed once and later recompositions do not navigate back again.
            if (savedTagsState.value.isSuccess) {
                model.saveTagsFlow.reset()
                onBackClick()
            }

            // Confirmation for leaving first-time mode, which cannot be dismissed by back or an
            // outside tap, so the user must pick a button. Positive only closes the dialog and
            // stays; negative closes it and leaves through onBackClick.
            if (displayCancelDialog.value) {
                GeneralErrorDialog(
                    title = stringResource(R.string.interests_dialog_title),
                    message = stringResource(R.string.interests_dialog_subtitle),
                    properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
                    positiveButton = DialogButton(text = stringResource(R.string.interests_dialog_positive), onClick = {
                        displayCancelDialog.value = false
                    }),
                    negativeButton = DialogButton(text = stringResource(R.string.interests_dialog_negative), onClick = {
                        displayCancelDialog.value = false
                        onBackClick()
                    })
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
internal @Composable
/**
 * Shown once the tags are loaded; TagsScreen only calls it after allSuccess holds, so getSuccess
 * is called on a successful state here.
 */
fun TagsContent(modifier: Modifier, tags: DataState<List<TagItemState>>, firstTimeDisplayed: Boolean, onTagClick: (id: Long) -> Unit, onSaveClick: () -> Unit) {
    // True when at least one chip is selected. For example, tags [A off, B on] give true and show
    // the save button, while all off show the minimum-selection hint instead.
    val showSaveButton = tags.getSuccess().any { it.selected.value }
    // The Box lets the button overlay the scrolling list at its bottom-start corner.
    Box(modifier = modifier) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 28.dp),
        ) {
            // Header item: the title switches between first-time and update wording, followed by a
            // shared subtitle.
            item {
                if (firstTimeDisplayed) {
                    Text(
                        text = stringResource(R.string.interests_select_title),
                        modifier = Modifier.fillMaxWidth(),
                        style = typography.h4,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.interests_update_title),
                        modifier = Modifier.fillMaxWidth(),
                        style = typography.h4,
                    )
                }

                Text(
                    text = stringResource(R.string.interests_subtitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    style = typography.subtitle1
                )
            }

            item {
                // Chips wrap onto new lines with 12 dp gaps both ways; the 65 dp bottom padding
                // lets the last row scroll clear of the button overlaid at the bottom.
                FlowRow(
                    modifier = Modifier.padding(top = 36.dp, bottom = 65.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    tags.getSuccess().forEach { tag ->
                        TagItem(
                            modifier = Modifier,
                            tag = tag,
                            onClick = onTagClick
                        )
                    }
                }
            }
        }

        if (showSaveButton) {
            PrimaryButton(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 16.dp)
                    .align(Alignment.BottomStart),
                onClick = onSaveClick,
                text = stringResource(R.string.interests_save)
            )
        } else {
            // With nothing selected, the same slot holds a button whose click handler is empty, so
            // it only shows the minimum-selection text.
            PrimaryButton(
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 16.dp)
                    .align(Alignment.BottomStart),
                onClick = { },
                text = stringResource(R.string.interests_min_selection)
            )
        }
    }
}

internal @Composable
/**
 * A single chip that does not change the selection itself; it passes its id to onClick, and its
 * look follows tag.selected once the caller updates it.
 */
fun TagItem(modifier: Modifier, tag: TagItemState, onClick: (id: Long) -> Unit) {
    // Wraps the tag's own selected state, hence the double .value below; being remembered without
    // a key, it keeps the first tag object given to this slot.
    val selected = remember { mutableStateOf(tag.selected) }
    // Selected chips use tertiary with white text, unselected ones unselectedInterestBg with black
    // text. The 18 dp rounded clip comes before background and clickable, so both the fill and the
    // ripple keep the pill shape.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .background(if (selected.value.value) tertiary else unselectedInterestBg)
            .clickable {
                onClick.invoke(tag.id)
            },
    ) {
        Text(
            text = tag.name,
            color = if (selected.value.value) Color.White else Color.Black,
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp),
            style = MaterialTheme.typography.body2
        )
    }
}

@Preview
@Composable
fun TagsScreenPreview() {
    // Preview in update mode, so the back arrow is shown and back presses are not intercepted.
    TagsScreen(initialCloseNavigation = false, onBackClick = {})
}
