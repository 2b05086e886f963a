package model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A line of the history: an archive made ("compress_file") or a folder extracted ("extract_file"). */
@Entity(tableName = "compress_history")
data class CompressRecord(
    val path: String,
    val type: String,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
)
