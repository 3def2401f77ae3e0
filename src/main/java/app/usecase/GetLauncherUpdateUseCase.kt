/*
 * Carries an UpdateRepository for its callers and declares no operation of its own.
 */
package app.usecase

import app.paging.UpdateRepository

class GetLauncherUpdateUseCase(val repository: UpdateRepository)
