package events

/** The events of RxBus that the screens listen to, as BusEvent. */
open class BusEvent

/** Files changed: lists reload. */
class RefreshEvent : BusEvent()

/** A compression or an extraction finished. */
class CompressDoneEvent : BusEvent()

/** [path] is to be selected in the lists. */
class PathEvent(val path: String) : BusEvent()
