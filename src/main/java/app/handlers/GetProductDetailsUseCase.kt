package app.handlers

class GetProductDetailsUseCase
