/*
 * Builds the account-deletion screen: a scaffold with a back-arrow bar hosts a scrolling
 * explanation, a confirmation text field and a delete button, all inside a progress overlay driven
 * by the view model's delete flow. DeleteAccountView calls onConfirm only when its field state
 * passes validation, either from the keyboard's Done action or from the button, and
 * DeleteAccountScreen turns that into a deleteAccount call. While the collected flow reports
 * loading, the overlay is active. Once it reports success, the screen shows a toast, resets the
 * flow and then calls onDeleteSuccess. The warning segments and their span style are top-level
 * constants, created once rather than on every recomposition.
 */
package ro.daltenix.app.ui.account.delete

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.ui.theme.deleteBg
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.views.ClickableTextData
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.ui.views.createAnnotatedString
import ro.daltenix.app.ui.views.textfield.SimpleTextField
import ro.daltenix.app.ui.views.textfield.deleteAccountValidator
import ro.daltenix.app.ui.views.textfield.emailKeyboardOptions
import ro.daltenix.app.ui.views.textfield.isFormValid
import ro.daltenix.app.ui.views.textfield.rememberFieldState
import ro.daltenix.app.utils.isLoading
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.reset
import ro.daltenix.app.utils.toast
import unnamed.PrimaryButton

@Composable
fun DeleteAccountScreen(
    model: DeleteAccountViewModel = hiltViewModel(),
    context: Context = LocalContext.current,
    onDeleteSuccess: () -> Unit,
    onBack: () -> Unit
) {
    // collectAsState turns the flow into Compose state, so every new emission recomposes the
    // screen and re-runs the loading and success checks below.
    val deleteFlowState by model.deleteFlow.collectAsState()
    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            EmptyAppBar(icon = painterResource(id = R.drawable.ic_navbar_back), onBack = onBack)
        }
    ) {
        // The Scaffold's inner padding is applied here, so both the overlay and the content sit
        // below the app bar.
        ProgressOverlay(
            isLoading = deleteFlowState.isLoading(),
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
        ) {
            val modifier = Modifier
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState())

            DeleteAccountView(
                modifier = modifier,
                onConfirm = { model.deleteAccount() },
            )

            // These calls run directly during composition, not inside an effect. They repeat on
            // any recomposition in which the success check still holds. The flow is reset before
            // onDeleteSuccess is invoked.
            if (deleteFlowState.isSuccess()) {
                context.toast(stringResource(R.string.delete_account_delete_success))
                model.deleteFlow.reset()
                onDeleteSuccess()
            }
        }
    }
}

@Composable
internal fun DeleteAccountView(
    modifier: Modifier,
    onConfirm: () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The field state is built with deleteAccountValidator, which uses the resolved error string.
    // Its isFormValid value gates both confirmation paths below.
    val state = rememberFieldState(
        validators = deleteAccountValidator(
            errorMessage = stringResource(R.string.delete_account_confirm_hint_error)
        )
    )
    // The three description resources are rendered in this order, each one as a bulleted
    // SectionItem.
    val sections = listOf(
        R.string.delete_account_description_1,
        R.string.delete_account_description_2,
        R.string.delete_account_description_3
    )
    Column(modifier = modifier) {
        Text(
            text = stringResource(id = R.string.delete_account_title),
            modifier = Modifier.fillMaxWidth(),
            style = typography.h4
        )
        Text(
            text = stringResource(id = R.string.delete_account_subtitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 10.dp),
            style = typography.subtitle1
        )
        sections.forEach {
            SectionItem(modifier = Modifier.padding(vertical = 10.dp), stringRes = it)
        }
        // The warning paragraph is assembled from the three warningString segments and the bold
        // span style, both defined at file level.
        Text(
            text = createAnnotatedString(warningString, annotatedStringSpanStyle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 22.dp, end = 12.dp),
            style = typography.subtitle1
        )
        SimpleTextField(
            modifier = Modifier
                .padding(top = 20.dp, bottom = 16.dp)
                .fillMaxWidth(),
            fieldState = state,
            placeholderResId = R.string.delete_account_confirm_hint,
            keyboardOptions = emailKeyboardOptions.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
                if (state.isFormValid) {
                    // On the Done action the keyboard is hidden even when the input is invalid.
                    // The button below hides it only when the form is valid.
                    onConfirm()
                }
            })
        )
        // Tapping the button does nothing while the field fails validation. It uses the deleteBg
        // background with white content.
        PrimaryButton(
            onClick = {
                if (state.isFormValid) {
                    keyboardController?.hide()
                    onConfirm()
                }
            },
            modifier = Modifier.padding(bottom = 16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = deleteBg, contentColor = Color.White),
            text = stringResource(id = R.string.delete_account_delete)
        )
    }
}

@Composable
private fun SectionItem(
    modifier: Modifier,
    @StringRes stringRes: Int
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // The bullet has a null content description, so accessibility services treat it as
        // decorative. The 5 dp top padding moves it down next to the first line of text.
        Image(painterResource(R.drawable.ic_bullet_point), null, Modifier.padding(top = 5.dp))
        Text(
            text = stringResource(id = stringRes),
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(start = 10.dp),
            style = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.Normal)
        )
    }
}

/**
 * The middle segment carries a tag and an annotation; the outer two carry plain text only.
 * Together they tell the user which word to type into the field.
 */
private val warningString = listOf(
    ClickableTextData(text = "Dacă în continuare dorești să îți ștergi contul, confirmă acest lucru prin scrierea cuvântului "),
    ClickableTextData(
        text = "daltenix",
        tag = "daltenix",
        annotation = ""
    ),
    ClickableTextData(text = " în câmpul de mai jos:"),
)

/**
 * This style is passed to createAnnotatedString together with warningString.
 */
private val annotatedStringSpanStyle = SpanStyle(
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold
)

@Preview
@Composable
fun DeleteAccountScreenPreview() {
    // The preview passes only the callbacks. The model and context come from their default
    // arguments, hiltViewModel and LocalContext.
    DeleteAccountScreen(
        onDeleteSuccess = {},
        onBack = {}
    )
}
