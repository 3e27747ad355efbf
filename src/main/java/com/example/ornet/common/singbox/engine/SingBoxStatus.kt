package com.example.ornet.common.singbox.engine

/** Lifecycle of the box running in the :vpn process. */
enum class SingBoxStatus { Stopped, Starting, Started, Stopping }
