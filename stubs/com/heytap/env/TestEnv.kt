/*
 * Stand-in for the test-environment settings: the cloud-config server's URL and the hex X.509 EC
 * public key its archives are signed with, from the system properties cloudconfig.url and
 * cloudconfig.signatureKey.
 */
package com.heytap.env

object TestEnv {
    fun cloudConfigUrl(): String = System.getProperty("cloudconfig.url", "http://127.0.0.1:8080")

    fun cloudConfigSignatureKey(): String = System.getProperty("cloudconfig.signatureKey", "")
}
