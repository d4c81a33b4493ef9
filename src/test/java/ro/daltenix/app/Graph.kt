package ro.daltenix.app

import androidx.test.core.app.ApplicationProvider

/** The app's own component, as the Application the test runs under built it. */
val graph: AppGraph get() = ApplicationProvider.getApplicationContext<DalteNixApplication>().graph
