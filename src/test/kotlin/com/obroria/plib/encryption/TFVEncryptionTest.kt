/*
 * Checks that tfvCompress output differs from its input and that tfvDecompress restores it only
 * with the key used to seal it.
 */
package com.obroria.plib.encryption

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The API's `user` field: encrypted with the app's key, read back only with the same key. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TFVEncryptionTest {

    @Test
    fun encryptedFieldReadsBackWithTheSameKeyOnly() {
        val json = """{"api":"user/v2/ss/_user-login","email":"a@b.c"}"""
        val sealed = TFVEncryption.tfvCompress(json, "key-one")

        assertNotEquals(json, sealed)
        assertEquals(json, TFVEncryption.tfvDecompress(sealed, "key-one"))
        // A different key must not give back the original text.
        assertNotEquals(json, TFVEncryption.tfvDecompress(sealed, "key-two"))
    }

    @Test
    fun textThatIsNotCipherTextGivesNull() {
        // Text that was never sealed makes tfvDecompress return null.
        assertNull(TFVEncryption.tfvDecompress("bm90IGNpcGhlcg==", "key-one"))
    }
}
