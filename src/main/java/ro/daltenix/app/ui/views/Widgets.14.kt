package ro.daltenix.app.ui.views
