/*
 * Page position of a list; more pages exist only while currentPage is below lastPage.
 */
package ro.daltenix.app.models

data class Pagination(val currentPage: Int, val lastPage: Int) {
    val hasMorePages = currentPage < lastPage
}
