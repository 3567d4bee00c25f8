/*
 * Posts PRE_PERMISSION_MODAL on prePermissionModal, paired with an empty string.
 */
package com.landebex.rl.viewModels

internal fun BaseMainViewModel.postPrePermissionModal() =
    prePermissionModal.postValue(JSMethods.PRE_PERMISSION_MODAL to "")
