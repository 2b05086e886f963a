package app.explorer

import androidx.lifecycle.ViewModel

/** The view model of the file browser page, which keeps its state in its view. */
class ExplorerViewModel : ViewModel()
