/*
 * Room access to compress_history: insert one record, or read every record ordered by id.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import model.CompressRecord

@Dao
interface CompressDao {
    @Insert
    fun insert(record: CompressRecord)

    /** Newest first. */
    @Query("SELECT * FROM compress_history ORDER BY id DESC")
    fun getAll(): List<CompressRecord>
}
