package app.installer

import app.collections2.AppDetails

class LauncherPackageComparator : Comparator<AppDetails> {

    // The launcher package sorts before all others
    override fun compare(o1: AppDetails, o2: AppDetails): Int {
        // Sorting true before false needs the reversed argument order: compareValues sorts false
        // first.
        return compareValues(o2.packageName == "ir.zenvovel.launcher",
                o1.packageName == "ir.zenvovel.launcher")
    }
}
