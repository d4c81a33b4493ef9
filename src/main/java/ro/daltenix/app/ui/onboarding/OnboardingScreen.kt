/*
 * Shows a four-page onboarding carousel in which a swipeable pager of illustrations fills the
 * upper space, while the title, description and dot indicator below follow the pager's current
 * page. Both buttons log an analytics event, then mark onboarding as shown through the view model,
 * then hand control to a caller callback: closing the screen or opening the authentication intro.
 * The fixed pages list is the single source for the illustrations, texts, page count and dot
 * count, so adding a page there updates all of them.
 */
package ro.daltenix.app.ui.onboarding

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.services.AnalyticsService
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.theme.typography
import unnamed.PrimaryButton

/**
 * The caller supplies onClose and onIntroClick, and the model defaults to the Hilt-provided view
 * model when none is passed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnBoardingScreen(
    model: OnBoardingViewModel = hiltViewModel(),
    onClose: () -> Unit,
    onIntroClick: () -> Unit
) {
    TrackScreen("Onboarding")
    val analyticsService: AnalyticsService = LocalAnalyticsService.current
    // List order is swipe order: pager page 0 shows the first entry. Each entry pairs a title and
    // a description string resource with one drawable.
    val pages = listOf(
        OnboardingPage(
            title = R.string.onboarding_first_title,
            description = R.string.onboarding_first_subtitle,
            drawableId = R.drawable.illustration_onboarding_01
        ),
        OnboardingPage(
            title = R.string.onboarding_second_title,
            description = R.string.onboarding_second_subtitle,
            drawableId = R.drawable.illustration_onboarding_02
        ),
        OnboardingPage(
            title = R.string.onboarding_third_title,
            description = R.string.onboarding_third_subtitle,
            drawableId = R.drawable.illustration_onboarding_03
        ),
        OnboardingPage(
            title = R.string.onboarding_forth_title,
            description = R.string.onboarding_forth_subtitle,
            drawableId = R.drawable.illustration_onboarding_04
        )
    )

    // The count lambda reads pages.size, which is 4, so the pager has pages 0 to 3. That keeps
    // every pages[page] and pages[currentPage] lookup below in range.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    // Reading currentPage here makes the title and description recompose when the pager's current
    // page changes. The texts switch at once rather than sliding with the illustration.
    val currentPage = pagerState.currentPage

    Surface {
        // The pager's weight(1f) gives it whatever height is left after the texts, indicator and
        // buttons are measured, so taller text shrinks the illustration rather than pushing the
        // buttons off screen.
        Column(modifier = Modifier.fillMaxSize()) {
            // Image Carousel (takes up remaining space)
            HorizontalPager(
                state = pagerState,
                key = { it },
                modifier = Modifier.weight(1f)
            ) { page ->
                Image(
                    painter = painterResource(id = pages[page].drawableId),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
            }

            // Page Title
            Text(
                text = stringResource(id = pages[currentPage].title),
                style = typography.h4,
                color = colorResource(R.color.text_primary),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, top = 11.dp, end = 32.dp)
            )

            // Page Description
            Text(
                text = stringResource(id = pages[currentPage].description),
                style = typography.subtitle1,
                color = colorResource(R.color.text_primary),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, top = 8.dp, end = 32.dp)
            )

            // Page Indicator
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, top = 16.dp, end = 32.dp, bottom = 24.dp)
            ) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Draws one indicator per pager page. Exactly one index equals currentPage, so
                    // exactly one dot is shown as selected.
                    repeat(pagerState.pageCount) { index ->
                        val isSelected = pagerState.currentPage == index
                        // The animated colour moves toward the new target whenever isSelected
                        // flips, so the outgoing and incoming dots fade between the active and
                        // inactive colours. The page count stays fixed, so each dot keeps the same
                        // animation state across recompositions.
                        val backgroundColor by animateColorAsState(
                            targetValue = if (isSelected) {
                                colorResource(R.color.pager_indicator_active_bg)
                            } else {
                                colorResource(R.color.pager_indicator_inactive_bg)
                            }
                        )
                        // The inner dot colour animates alongside the outer ring and switches
                        // between its own active and inactive colour resources.
                        val dotColor by animateColorAsState(
                            targetValue = if (isSelected) {
                                colorResource(R.color.pager_indicator_active)
                            } else {
                                colorResource(R.color.pager_indicator_inactive)
                            }
                        )
                        
                        // A 12dp circle filled with backgroundColor holds a centred 8dp circle in
                        // dotColor. That leaves a 2dp ring of the outer colour on every side: (12
                        // - 8) / 2 = 2.
                        Box(
                            modifier = Modifier
                                .size(12.dp)
                                .clip(CircleShape)
                                .background(backgroundColor),
                            contentAlignment = Alignment.Center
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(8.dp)
                                    .clip(CircleShape)
                                    .background(dotColor)
                            )
                        }
                        
                        // Spacer between circles
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }
            }

            // Let's start Button
            PrimaryButton(
                text = stringResource(id = R.string.onboarding_continue_btn),
                onClick = remember(analyticsService, model, onClose) {
                    {
                        // First the event is logged, then the shown flag is requested, and only
                        // then does onClose run. The flag request is issued before the caller can
                        // navigate away. The surrounding remember is keyed on analyticsService,
                        // model and onClose, so the lambda is rebuilt only when one of those
                        // changes.
                        analyticsService.logEvent("Onboarding_clickLetsStart")
                        model.setOnboardingShown()
                        onClose()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                fontWeight = FontWeight.Bold
            )

            // Authentication intro button
            TextButton(
                onClick = remember(analyticsService, model, onIntroClick) {
                    {
                        // This path also calls setOnboardingShown before leaving. Choosing the
                        // authentication intro therefore ends onboarding just as the main button
                        // does, and only the logged event name and the final callback differ.
                        analyticsService.logEvent("Onboarding_clickAuthIntro")
                        model.setOnboardingShown()
                        onIntroClick()
                    }
                },
                content = {
                    Text(
                        text = stringResource(id = R.string.onboarding_login_btn),
                        modifier = Modifier.padding(6.dp),
                        color = Color.Black,
                        style = typography.body2.copy(fontWeight = FontWeight.Medium)
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, top = 12.dp, end = 32.dp, bottom = 24.dp)
            )
        }
    }
}

/**
 * The preview passes no-op callbacks and leaves the model parameter to its hiltViewModel()
 * default.
 */
@Preview
@Composable
fun OnboardingPreview() {
    OnBoardingScreen(onClose = {}, onIntroClick = {})
}
