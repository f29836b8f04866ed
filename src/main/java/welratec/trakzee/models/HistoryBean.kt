package welratec.trakzee.models

/** One entry of a device's command history (door / immobilize), shown by the history list. */
class HistoryBean
