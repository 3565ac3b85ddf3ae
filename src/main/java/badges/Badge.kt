package badges

/** A badge or dot shown on a tab. */
class Badge {
    var text: String? = null
    var textColor = 0
    var size = 0
    var backgroundColor = 0
    var animate = false
}
