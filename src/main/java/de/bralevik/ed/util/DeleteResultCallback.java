/*
 * Starts account deletion only when params[0] is Boolean true, and does nothing otherwise.
 */
package de.bralevik.ed.util;

final class DeleteResultCallback implements ResultCallback {
    @Override
    public void invoke(Object... params) {
        if ((Boolean) params[0])
            AccountDeletion.requestAccountDeletion();
    }
}
