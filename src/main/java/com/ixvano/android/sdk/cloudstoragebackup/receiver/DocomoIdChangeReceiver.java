/*
 * Broadcast receiver that may start a cloud backup when it receives any intent; the intent's
 * action and extras are not read. If DocomoIdUtils.isDocomoIdAvailable returns true for the
 * context and SessionManager.INSTANCE reports no logged-in session, it calls the static
 * CloudBackupManager.start(). In every other case it returns without doing anything.
 */
package com.ixvano.android.sdk.cloudstoragebackup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import account.DocomoIdUtils;
import account.SessionManager;

import constants.AppConstants;

import backup.CloudBackupManager;

public class DocomoIdChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, final Intent intent) {

        final int backupCode = AppConstants.BACKUP_CODE;

        if (DocomoIdUtils.isDocomoIdAvailable(context)) {
            final boolean isValidSession = SessionManager.INSTANCE.isLoggedIn();
            if (!isValidSession) {
                new CloudBackupManager();
                CloudBackupManager.start();
            }
        }

    }

}
