package mode

/** What the user did in the special mode dialog: picked a package, or cancelled. */
interface OnSpecialModeListener {
    fun onSelect(payPackageId: String?)

    fun cancel()
}
