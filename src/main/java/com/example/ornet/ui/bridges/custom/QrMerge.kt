package com.example.ornet.ui.bridges.custom

/** Киргизүүнү QR менен биригүүнүн натыйжасы. */
internal sealed interface QrMerge {
  /** Жаңы саптар кошулду; [newInput] — биригүүдөн кийинки киргизүү. */
  data class Added(val newInput: String, val count: Int) : QrMerge

  /** Көпүрө мурдатан тизмеде бар — кошулган жок. */
  data object AlreadyListed : QrMerge

  /** Таанылган көпүрө сабы жок. */
  data object Invalid : QrMerge
}
