/*
 * Forwards the begin date, end date and request object to the repository fetcher's
 * fetchWithParams.
 */
package app.paging

import device.info.UserConditionInstallRequest

suspend fun fetchWithParams(
    repository: RangeRepository,
    beginDate: Int,
    endDate: String,
    extra: UserConditionInstallRequest
) = repository.fetcher.fetchWithParams(beginDate, endDate, extra)
