package app

import shared.Legal

/** What the legal screen shows and records: the maker's legal SDK, which keeps the user's answer on the server. */
typealias LegalState = Legal
