package common

/** Whether the chat screens may be captured (screenshots, recording); they are not by default. */
object CaptureConfig {
    var canCrop = false
}
