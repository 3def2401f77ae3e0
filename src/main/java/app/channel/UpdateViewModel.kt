/*
 * Holds the app and launcher update use cases that FetchAppUpdate and FetchLauncherUpdate read.
 */
package app.channel

import androidx.lifecycle.ViewModel
import app.usecase.GetAppUpdateUseCase
import app.usecase.GetLauncherUpdateUseCase

class UpdateViewModel(
    val getAppUpdateUseCase: GetAppUpdateUseCase,
    val getLauncherUpdateUseCase: GetLauncherUpdateUseCase
) : ViewModel() {
}
