/*
 * Holds one bottom sheet's optional image, texts and button labels, plus its required action type.
 */
package app.bottomsheet

data class BottomSheetModel(
    val imageUrl: String?,
    val title: String?,
    val content: String?,
    val confirmButtonText: String?,
    val dismissButtonText: String?,
    val type: BottomSheetAction,
)
