package sso.confirm

import androidx.lifecycle.ViewModel
import sso.ConfirmSsoUseCase

/** The single-sign-on screen's view model. */
class ConfirmSsoViewModel(val confirmSsoUseCase: ConfirmSsoUseCase) : ViewModel()
