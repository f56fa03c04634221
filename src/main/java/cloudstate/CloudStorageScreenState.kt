package cloudstate

/** The TV cloud tab's shared page state (TVCloudStorageFragment.screenState); the tab holds none yet. */
class CloudStorageScreenState
