package imaging

/** Options of the image screen's helper. */
class ImageOptions

/** The image screen's helper, holding its options. */
class ImageHelper(val options: ImageOptions)
