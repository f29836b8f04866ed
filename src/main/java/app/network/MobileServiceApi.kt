package app.network

/** The fleet server's endpoints, as the screens call them. */
interface MobileServiceApi
