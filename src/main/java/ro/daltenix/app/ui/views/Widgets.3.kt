package ro.daltenix.app.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.daltenix.app.R
import ro.daltenix.app.ui.theme.anonymousCardBg
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.typography

/**
 * Card with an onClick parameter is experimental in Material, so the opt-in is required.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AnonymousWidget(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val descriptions = listOf(
        stringResource(R.string.widget_anonymous_description_1),
        stringResource(R.string.widget_anonymous_description_2),
        stringResource(R.string.widget_anonymous_description_3)
    )

    // The whole card is the click target. The login label below has no handler of its own.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        shape = shapes.medium,
        backgroundColor = anonymousCardBg,
        elevation = 2.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weight without fill caps this column at the width left after the
                // illustration is measured, so long text wraps instead of pushing the image out.
                // The column may also stay narrower than that share.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.widget_anonymous_title),
                        modifier = Modifier
                            .padding(bottom = 11.dp),
                        style = typography.body1.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )

                    descriptions.forEach { description ->
                        AnonymousItem(description)
                    }
                }

                // With a null description, screen readers skip this decorative image.
                Image(
                    painter = painterResource(
                        id = R.drawable.ic_illustration_unauthenticated
                    ),
                    contentDescription = null
                )
            }

            // Kotlin's uppercase() uses the invariant locale, not the device locale.
            Text(
                text = stringResource(R.string.widget_anonymous_login).uppercase(),
                modifier = Modifier
                    .padding(top = 6.dp)
                    .align(Alignment.End),
                color = MaterialTheme.colors.primary,
                style = typography.body2.copy(
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

@Composable
private fun AnonymousItem(description: String) {
    Row(
        modifier = Modifier
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_check),
            contentDescription = null
        )

        // The weight makes the text take the width left beside the icon, so long descriptions
        // wrap. CenterVertically overrides the row's Top for the text alone, so one line centres
        // on the icon while the icon stays at the top.
        Text(
            text = description,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 4.dp)
                .align(Alignment.CenterVertically),
            style = typography.body2
        )
    }
}
