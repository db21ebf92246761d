package base

/**
 * Base of the archive screens (ArchiveWordActivity, ArchiveWordPagerActivity): a BaseActivity
 * whose subclasses create their binding in createBinding().
 */
abstract class ActivityContext : BaseActivity()
