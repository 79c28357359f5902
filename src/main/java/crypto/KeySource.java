/*
 * Turns an EncryptedKeyset into an OcspResponseHolder and fails with the checked wrapper
 * exception.
 */
package crypto;

import common.OcspResponseHolder;

import keyset.EncryptedKeyset;

public interface KeySource {
    OcspResponseHolder getKeyset(EncryptedKeyset a_encryptedKeyset) throws GeneralSecurityWrapperException;
}
