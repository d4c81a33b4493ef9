/*
 * Asks the EndlessScrollViewModel for its next page once a lazy list or grid scrolls near its end.
 * Both overloads collect the first visible item index and load when that index plus the offset
 * reaches the item count.
 */
package ro.daltenix.app.ui.utils

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import ro.daltenix.app.ui.base.EndlessScrollViewModel

@Composable
fun PagingEffect(
    startLoadingItemOffset: Int,
    lazyScrollState: LazyListState,
    endlessScrollViewModel: EndlessScrollViewModel
) {
    LaunchedEffect(Unit) {
        // Emits only when the index actually changes.
        snapshotFlow {
            lazyScrollState.firstVisibleItemIndex
        }.collect {
            val currentScrollIndex = it
            val totalItems = lazyScrollState.layoutInfo.totalItemsCount

            // With offset 5 and 40 items, index 35 loads (40 >= 40); index 34 does not.
            if (currentScrollIndex + startLoadingItemOffset >= totalItems && endlessScrollViewModel.hasMorePages) {
                endlessScrollViewModel.loadNextPage()
            }
        }
    }
}

@Composable
fun PagingEffect(
    startLoadingItemOffset: Int,
    lazyScrollState: LazyGridState,
    endlessScrollViewModel: EndlessScrollViewModel
) {
    // Same check as the list overload, on grid state.
    LaunchedEffect(Unit) {
        snapshotFlow {
            lazyScrollState.firstVisibleItemIndex
        }.collect {
            val currentScrollIndex = it
            val totalItems = lazyScrollState.layoutInfo.totalItemsCount

            if (currentScrollIndex + startLoadingItemOffset >= totalItems && endlessScrollViewModel.hasMorePages) {
                endlessScrollViewModel.loadNextPage()
            }
        }
    }
}
