package com.example.ornet.common.vpn.model.response

/** One way into a server; the subtype follows the credential's "protocol". */
sealed class Credential
