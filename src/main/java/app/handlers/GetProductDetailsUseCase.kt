package app.handlers

/** Built with no dependency (ProviderFactory case 56); the view model takes it but calls nothing on it. */
class GetProductDetailsUseCase
