package source

/** Hears the load events of a media source. */
interface SourceEventListener {
    fun onLoad(windowIndex: Int, loadInfo: LoadInfo?, loadData: LoadData?)
}

class LoadData

class LoadInfo

class LoadTask
