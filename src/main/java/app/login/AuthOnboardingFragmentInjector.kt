package app.login

/** Hilt's injector of AuthOnboardingFragment, implemented by the fragment's component. */
interface AuthOnboardingFragmentInjector
