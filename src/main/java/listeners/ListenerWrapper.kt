package listeners

/** A listener of the video screen; the screen holds one and calls nothing on it. */
open class ListenerImpl

/** Holds the listener it is given. */
class ListenerWrapper(val listener: ListenerImpl)
