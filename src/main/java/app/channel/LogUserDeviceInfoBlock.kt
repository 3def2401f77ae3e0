/*
 * Sends deviceInfo through the view model's logging use case and emits only the first UiState it
 * yields.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.state.UiState
import device.info.DeviceInfo
import kotlinx.coroutines.flow.first

suspend fun LiveDataScope<UiState>.LogUserDeviceInfoBlock(viewModel: StoreViewModel, deviceInfo: DeviceInfo) {
    emit(viewModel.logUserDeviceInfoUseCase(deviceInfo).first())
}
