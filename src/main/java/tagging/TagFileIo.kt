package tagging

import org.jaudiotagger.audio.AudioFile
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.Tag
import java.io.File

/** A handle over one read audio file and its tag; jaudiotagger's exceptions pass through. */
class TagFileIo(val audioFile: AudioFile) {
    fun getOrCreateTag(): Tag = audioFile.tagOrCreateDefault

    fun getOrCreateDefaultTag(): Tag = audioFile.tagAndConvertOrCreateDefault

    fun setTag(tag: Tag) = audioFile.setTag(tag)

    fun commit() = audioFile.commit()

    companion object {
        fun read(file: File) = TagFileIo(AudioFileIO.read(file))
    }
}
