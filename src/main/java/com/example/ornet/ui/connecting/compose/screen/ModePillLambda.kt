package com.example.ornet.ui.connecting.compose.screen
