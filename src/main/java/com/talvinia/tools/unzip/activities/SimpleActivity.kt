package com.talvinia.tools.unzip.activities

import app.storage.StoragePermissionActivity

/** The activities that host a file list: each asks for the storage permission. */
typealias SimpleActivity = StoragePermissionActivity
