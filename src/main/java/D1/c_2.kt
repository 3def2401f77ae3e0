package D1

/**
 * The launcher update download that ContentAction.showUpdate starts (the shrunk build's name, as
 * UpdateTaskListener kind 1 casts its owner): a_3 is the browse screen whose check it ends.
 */
@Suppress("ClassName")
class c_2(@JvmField val a_3: Any)
