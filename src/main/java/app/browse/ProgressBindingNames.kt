/*
 * Adds read-only extension properties that give the progress and image-label bindings' views a
 * second set of names; each getter returns the binding's own field.
 */
package app.browse

import app.databinding.ImageLabelBinding
import app.databinding.ProgressBinding

// ResultHandler's kind 9 (SupportFragment's guide) reads the progress layout's views under these
// names; they are the same views as ProgressBinding's and ImageLabelBinding's fields.
internal val ProgressBinding.loadingProgressBar get() = progressBar
internal val ProgressBinding.paymentGuideFirstLabel get() = messageText
internal val ProgressBinding.appsFlowContainer get() = contentLayout
/**
 * The six app item names map in order to itemOne through itemSix.
 */
internal val ProgressBinding.firstAppItem get() = itemOne
internal val ProgressBinding.secondAppItem get() = itemTwo
internal val ProgressBinding.thirdAppItem get() = itemThree
internal val ProgressBinding.fourthAppItem get() = itemFour
internal val ProgressBinding.fifthAppItem get() = itemFive
internal val ProgressBinding.sixthAppItem get() = itemSix
internal val ImageLabelBinding.appName get() = labelView
internal val ImageLabelBinding.appIcon get() = iconView
