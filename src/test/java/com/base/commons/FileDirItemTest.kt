/*
 * Checks FileDirItem's natural order under the static sorting flags. Folders lead in every case
 * here, followed by name, size or date in either direction, with an optional numeric comparison of
 * names.
 */
package com.base.commons

import com.base.commons.helpers.SORT_BY_DATE_MODIFIED
import com.base.commons.helpers.SORT_BY_NAME
import com.base.commons.helpers.SORT_BY_SIZE
import com.base.commons.helpers.SORT_DESCENDING
import com.base.commons.helpers.SORT_USE_NUMERIC_VALUE
import com.base.commons.models.FileDirItem
import org.junit.Assert.assertEquals
import org.junit.Test

class FileDirItemTest {
    private val items = listOf(
        FileDirItem("/s/b.txt", "b.txt", false, 0, 300L, 1_000L),
        FileDirItem("/s/A.txt", "A.txt", false, 0, 100L, 3_000L),
        FileDirItem("/s/c.txt", "c.txt", false, 0, 200L, 2_000L),
        FileDirItem("/s/zdir", "zdir", true, 0, 0L, 500L),
    )

    /**
     * sorting is a static field shared by every FileDirItem, so it is set before each sort.
     */
    private fun sortedNames(sorting: Int): List<String> {
        FileDirItem.sorting = sorting
        return items.sorted().map { it.name }
    }

    @Test
    fun sortsFoldersFirstThenByNameSizeOrDateBothWays() {
        // Descending reverses the order of the files, but zdir stays first.
        assertEquals(listOf("zdir", "A.txt", "b.txt", "c.txt"), sortedNames(SORT_BY_NAME))
        assertEquals(listOf("zdir", "c.txt", "b.txt", "A.txt"), sortedNames(SORT_BY_NAME or SORT_DESCENDING))
        // Sizes 100, 200 and 300 give A, c, b ascending; dates 1000, 2000 and 3000 give b, c, A.
        assertEquals(listOf("zdir", "A.txt", "c.txt", "b.txt"), sortedNames(SORT_BY_SIZE))
        assertEquals(listOf("zdir", "b.txt", "c.txt", "A.txt"), sortedNames(SORT_BY_SIZE or SORT_DESCENDING))
        assertEquals(listOf("zdir", "b.txt", "c.txt", "A.txt"), sortedNames(SORT_BY_DATE_MODIFIED))
        assertEquals(listOf("zdir", "A.txt", "c.txt", "b.txt"), sortedNames(SORT_BY_DATE_MODIFIED or SORT_DESCENDING))
    }

    @Test
    fun numericNameSortingComparesNumbersByValue() {
        val files = listOf("file10", "file2", "file1").map { FileDirItem("/s/$it", it) }
        FileDirItem.sorting = SORT_BY_NAME or SORT_USE_NUMERIC_VALUE
        // With the numeric flag, 10 sorts after 2; without it, file10 comes before file2 as plain
        // text.
        assertEquals(listOf("file1", "file2", "file10"), files.sorted().map { it.name })
        FileDirItem.sorting = SORT_BY_NAME
        assertEquals(listOf("file1", "file10", "file2"), files.sorted().map { it.name })
    }
}
