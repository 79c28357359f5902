package app.config

/** Marks the use case that uploads one exported result; see RequestHandler. */
interface RequestUseCase
