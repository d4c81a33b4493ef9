/*
 * Wires the app by hand as a chain of providers. The application context and AppStorage feed the
 * token provider and HTTP clients, which feed the endpoint classes, then the services, the player
 * objects and finally the view-model maps. Building AppGraph creates only provider and factory
 * objects; each service or player is built on its first get(), and later requests reuse it.
 * Android entry points reach the graph through DalteNixApplication.generatedComponent(). The two
 * services inject themselves through the inject overrides below. Activities use the object
 * activityComponent() returns, and hiltViewModel() reaches the maps through that object's builder
 * and VmComponent, so every screen and service shares the same singleton instances.
 */
package ro.daltenix.app

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import ro.daltenix.app.api.ApiModule_ApiClientFactory
import ro.daltenix.app.api.ApiModule_OkHttpClientFactory
import ro.daltenix.app.api.DalteNixApiClient_Factory
import ro.daltenix.app.api.endpoints.AuthApi_Factory
import ro.daltenix.app.api.endpoints.DashboardApi_Factory
import ro.daltenix.app.api.endpoints.EpisodeApi_Factory
import ro.daltenix.app.api.endpoints.NewsApi_Factory
import ro.daltenix.app.api.endpoints.NotificationsApi_Factory
import ro.daltenix.app.api.endpoints.PodcastApi_Factory
import ro.daltenix.app.api.endpoints.RecordingApi_Factory
import ro.daltenix.app.api.endpoints.RegisterApi_Factory
import ro.daltenix.app.api.endpoints.ShowApi_Factory
import ro.daltenix.app.api.endpoints.TagsApi_Factory
import ro.daltenix.app.api.endpoints.UserApi_Factory
import ro.daltenix.app.core_player.PlaybackConnectionImpl_Factory
import ro.daltenix.app.core_player.player.AudioPlayerImpl_Factory
import ro.daltenix.app.core_player.player.DalteNixPlayerImpl_Factory
import ro.daltenix.app.core_player.service.MediaNotificationImpl_Factory
import ro.daltenix.app.core_player.service.PlayerMediaBrowserService
import ro.daltenix.app.core_player.service.PlayerMediaBrowserService_GeneratedInjector
import ro.daltenix.app.core_player.service.PlayerMediaBrowserService_MembersInjector
import ro.daltenix.app.services.AnalyticsService_Factory
import ro.daltenix.app.services.AppNavController_Factory
import ro.daltenix.app.services.DashboardService_Factory
import ro.daltenix.app.services.DeviceInfoService_Factory
import ro.daltenix.app.services.EpisodeService_Factory
import ro.daltenix.app.services.NewsService_Factory
import ro.daltenix.app.services.NotificationsService_Factory
import ro.daltenix.app.services.PodcastService_Factory
import ro.daltenix.app.services.PushMessagingService
import ro.daltenix.app.services.PushMessagingService_GeneratedInjector
import ro.daltenix.app.services.PushMessagingService_MembersInjector
import ro.daltenix.app.services.RecordingService_Factory
import ro.daltenix.app.services.ShowService_Factory
import ro.daltenix.app.services.TagsService_Factory
import ro.daltenix.app.services.UserService_Factory
import ro.daltenix.app.services.UserTokenProvider_Factory
import ro.daltenix.app.storage.AppStorage
import ro.daltenix.app.ui.DalteNixViewModel
import ro.daltenix.app.ui.DalteNixViewModel_Factory
import ro.daltenix.app.ui.MainActivity
import ro.daltenix.app.ui.MainActivity_GeneratedInjector
import ro.daltenix.app.ui.MainAppViewModel
import ro.daltenix.app.ui.MainAppViewModel_Factory
import ro.daltenix.app.ui.account.AccountViewModel
import ro.daltenix.app.ui.account.AccountViewModel_Factory
import ro.daltenix.app.ui.account.changepassword.ChangePasswordViewModel
import ro.daltenix.app.ui.account.changepassword.ChangePasswordViewModel_Factory
import ro.daltenix.app.ui.account.delete.DeleteAccountViewModel
import ro.daltenix.app.ui.account.delete.DeleteAccountViewModel_Factory
import ro.daltenix.app.ui.account.editename.EditNameViewModel
import ro.daltenix.app.ui.account.editename.EditNameViewModel_Factory
import ro.daltenix.app.ui.account.preview.PreviewProfileViewModel
import ro.daltenix.app.ui.account.preview.PreviewProfileViewModel_Factory
import ro.daltenix.app.ui.auth.AuthActivity
import ro.daltenix.app.ui.auth.AuthActivity_GeneratedInjector
import ro.daltenix.app.ui.auth.AuthActivity_MembersInjector
import ro.daltenix.app.ui.auth.AuthViewModel
import ro.daltenix.app.ui.auth.IntroViewModel
import ro.daltenix.app.ui.auth.IntroViewModel_Factory
import ro.daltenix.app.ui.auth.login.LoginViewModel
import ro.daltenix.app.ui.auth.login.LoginViewModel_Factory
import ro.daltenix.app.ui.auth.register.RegisterViewModel
import ro.daltenix.app.ui.auth.register.RegisterViewModel_Factory
import ro.daltenix.app.ui.auth.register.social.SocialRegisterViewModel
import ro.daltenix.app.ui.auth.register.social.SocialRegisterViewModel_Factory
import ro.daltenix.app.ui.auth.resetpassword.ResetPasswordViewModel
import ro.daltenix.app.ui.auth.resetpassword.ResetPasswordViewModel_Factory
import ro.daltenix.app.ui.dashboard.DashboardViewModel
import ro.daltenix.app.ui.dashboard.DashboardViewModel_Factory
import ro.daltenix.app.ui.episodedetails.EpisodeDetailsViewModel
import ro.daltenix.app.ui.episodedetails.EpisodeDetailsViewModel_Factory
import ro.daltenix.app.ui.newsdetails.NewsViewModel
import ro.daltenix.app.ui.newsdetails.NewsViewModel_Factory
import ro.daltenix.app.ui.notifications.NotificationsViewModel
import ro.daltenix.app.ui.notifications.NotificationsViewModel_Factory
import ro.daltenix.app.ui.notifications.details.NotificationDetailsViewModel
import ro.daltenix.app.ui.notifications.details.NotificationDetailsViewModel_Factory
import ro.daltenix.app.ui.onboarding.OnBoardingViewModel
import ro.daltenix.app.ui.onboarding.OnBoardingViewModel_Factory
import ro.daltenix.app.ui.player.PlayerViewModel
import ro.daltenix.app.ui.player.PlayerViewModel_Factory
import ro.daltenix.app.ui.player.VideoPlayerActivity
import ro.daltenix.app.ui.player.VideoPlayerActivity_GeneratedInjector
import ro.daltenix.app.ui.player.VideoPlayerActivity_MembersInjector
import ro.daltenix.app.ui.player.VideoPlayerViewModel
import ro.daltenix.app.ui.player.VideoPlayerViewModel_Factory
import ro.daltenix.app.ui.podcastdetails.PodcastDetailsViewModel
import ro.daltenix.app.ui.podcastdetails.PodcastDetailsViewModel_Factory
import ro.daltenix.app.ui.podcastdetails.PodcastDetailsViewModel_Factory_Impl
import ro.daltenix.app.ui.podcasts.PodcastViewModel
import ro.daltenix.app.ui.podcasts.PodcastViewModel_Factory
import ro.daltenix.app.ui.recordingdetails.RecordingDetailsViewModel
import ro.daltenix.app.ui.recordingdetails.RecordingDetailsViewModel_Factory
import ro.daltenix.app.ui.recordings.RecordingsViewModel
import ro.daltenix.app.ui.recordings.RecordingsViewModel_Factory
import ro.daltenix.app.ui.showdetails.ShowDetailsViewModel
import ro.daltenix.app.ui.showdetails.ShowDetailsViewModel_Factory
import ro.daltenix.app.ui.showdetails.ShowDetailsViewModel_Factory_Impl
import ro.daltenix.app.ui.tags.TagsViewModel
import ro.daltenix.app.ui.tags.TagsViewModel_Factory
import ro.daltenix.app.ui.validation.emailvalidation.EmailValidationViewModel
import ro.daltenix.app.ui.validation.emailvalidation.EmailValidationViewModel_Factory

/**
 * The app's component, written by hand in place of the one Hilt's processor would generate (no
 * annotation processor runs in this build): it builds every class through its existing *_Factory,
 * keeps one instance of each @Singleton, fills @Inject fields through the *_MembersInjector classes
 * and serves the view models to hiltViewModel().
 */
class AppGraph(context: Context) :
    GeneratedComponent,
    PlayerMediaBrowserService_GeneratedInjector,
    PushMessagingService_GeneratedInjector {

    /**
     * Holds the application context rather than the one passed in, so the long-lived singletons
     * built from it keep no shorter-lived context even if AppGraph is constructed with an
     * activity; InstanceFactory returns this same object on every get().
     */
    private val contextProvider: Provider<Context> = InstanceFactory.create(context.applicationContext)

    /**
     * DoubleCheck builds the object on the first get() and returns that cached instance on every
     * later call, from any thread. This is what makes each val below that goes through single a
     * singleton for the graph's lifetime; a provider not passed through here would build a new
     * object on each get().
     */
    private fun <T> single(provider: Provider<T>): Provider<T> = DoubleCheck.provider(provider)

    // AppStorage has no *_Factory among the existing classes: its @Inject constructor is called here.
    private val appStorage = single { AppStorage(contextProvider.get()) }
    /**
     * Both API clients and UserService receive this one token provider, so every request's
     * Authorization header comes from the same shared object.
     */
    private val userTokenProvider = single(UserTokenProvider_Factory.create(appStorage))
    /**
     * Building the OkHttpClient through ApiModule.okHttpClient(context) is also what sets
     * ApiModule.baseUrl, from the daltenix.api.url system property or else the api_base_url
     * string. DalteNixApiClient reads baseUrl in its constructor and receives its OkHttpClient
     * from this provider, so the URL is set before any client exists; baseUrl is lateinit, so
     * reading it before this provider's first get() throws.
     */
    private val okHttpClient = single(ApiModule_OkHttpClientFactory.create(contextProvider))
    /**
     * Built from the same OkHttpClient and token provider as dalteNixApiClient but cached in its
     * own DoubleCheck, so it is a separate client object; notificationsApi is the only endpoint
     * built on it.
     */
    private val apiClient = single(ApiModule_ApiClientFactory.create(okHttpClient, userTokenProvider))
    private val dalteNixApiClient = single(DalteNixApiClient_Factory.create(okHttpClient, userTokenProvider))

    /**
     * Each endpoint is a singleton over the shared client and is not built until a service that
     * needs it is first requested.
     */
    private val authApi = single(AuthApi_Factory.create(dalteNixApiClient))
    private val dashboardApi = single(DashboardApi_Factory.create(dalteNixApiClient))
    private val episodeApi = single(EpisodeApi_Factory.create(dalteNixApiClient))
    private val newsApi = single(NewsApi_Factory.create(dalteNixApiClient))
    private val notificationsApi = single(NotificationsApi_Factory.create(apiClient))
    private val podcastApi = single(PodcastApi_Factory.create(dalteNixApiClient))
    private val recordingApi = single(RecordingApi_Factory.create(dalteNixApiClient))
    private val registerApi = single(RegisterApi_Factory.create(dalteNixApiClient))
    private val showApi = single(ShowApi_Factory.create(dalteNixApiClient))
    private val tagsApi = single(TagsApi_Factory.create(dalteNixApiClient))
    private val userApi = single(UserApi_Factory.create(dalteNixApiClient))

    /**
     * Public, like the other non-private services and players, so code holding
     * DalteNixApplication.graph can read them directly. UserService is used by the navigation
     * controller, several services and many of the view models below.
     */
    val userService = single(
        UserService_Factory.create(userTokenProvider, appStorage, authApi, registerApi, userApi)
    )
    /**
     * Takes no dependencies; the same instance goes to DalteNixViewModel, AuthActivity and
     * VideoPlayerActivity.
     */
    private val analyticsService = single(AnalyticsService_Factory.create())
    private val appNavController = single(AppNavController_Factory.create(userService))
    val dashboardService = single(DashboardService_Factory.create(userService, dashboardApi))
    /**
     * Used only by notificationsService.
     */
    private val deviceInfoService = single(DeviceInfoService_Factory.create(appStorage))
    val episodeService = single(EpisodeService_Factory.create(episodeApi, userService))
    val newsService = single(NewsService_Factory.create(newsApi))
    val notificationsService =
        single(NotificationsService_Factory.create(notificationsApi, deviceInfoService))
    val podcastService = single(PodcastService_Factory.create(podcastApi, userService))
    val recordingService =
        single(RecordingService_Factory.create(recordingApi, episodeApi, userService))
    val showService = single(ShowService_Factory.create(showApi))
    private val tagsService = single(TagsService_Factory.create(tagsApi))

    /**
     * One AudioPlayerImpl is shared: dalteNixPlayer drives it while playbackConnection reads its
     * position and buffer for the progress flow, so both look at the same playback.
     */
    val audioPlayer = single(AudioPlayerImpl_Factory.create(contextProvider))
    val dalteNixPlayer = single(DalteNixPlayerImpl_Factory.create(contextProvider, audioPlayer))
    /**
     * The first get() constructs PlaybackConnectionImpl, which starts connecting to
     * PlayerMediaBrowserService at once; no connection exists before that.
     */
    val playbackConnection =
        single(PlaybackConnectionImpl_Factory.create(contextProvider, audioPlayer))
    /**
     * Private and used only when PlayerMediaBrowserService is injected.
     */
    private val mediaNotification = single(MediaNotificationImpl_Factory.create(contextProvider))

    /**
     * Maps each plain view-model class to a provider that builds a new view model on every get(),
     * while the services and players passed in are the singletons above. mapValues wraps each
     * typed factory and casts its result to ViewModel, giving the one value type
     * getHiltViewModelMap() returns. A new view model must have an entry here or in
     * assistedViewModels to appear in getViewModelKeys().
     */
    private val viewModels: Map<Class<*>, javax.inject.Provider<ViewModel>> = mapOf(
        DalteNixViewModel::class.java to DalteNixViewModel_Factory.create(
            appNavController, analyticsService, userService, dalteNixPlayer, playbackConnection,
            episodeService, recordingService, dashboardService,
        ),
        MainAppViewModel::class.java to MainAppViewModel_Factory.create(playbackConnection, notificationsService),
        AccountViewModel::class.java to AccountViewModel_Factory.create(userService),
        ChangePasswordViewModel::class.java to ChangePasswordViewModel_Factory.create(userService),
        DeleteAccountViewModel::class.java to DeleteAccountViewModel_Factory.create(userService),
        EditNameViewModel::class.java to EditNameViewModel_Factory.create(userService),
        PreviewProfileViewModel::class.java to PreviewProfileViewModel_Factory.create(userService),
        // AuthViewModel has no *_Factory among the existing classes: its @Inject constructor is called here.
        AuthViewModel::class.java to javax.inject.Provider { AuthViewModel() },
        IntroViewModel::class.java to IntroViewModel_Factory.create(userService),
        LoginViewModel::class.java to LoginViewModel_Factory.create(userService),
        RegisterViewModel::class.java to RegisterViewModel_Factory.create(userService),
        SocialRegisterViewModel::class.java to SocialRegisterViewModel_Factory.create(userService),
        ResetPasswordViewModel::class.java to ResetPasswordViewModel_Factory.create(userService),
        DashboardViewModel::class.java to DashboardViewModel_Factory.create(
            userService, dalteNixPlayer, dashboardService, playbackConnection,
        ),
        EpisodeDetailsViewModel::class.java to EpisodeDetailsViewModel_Factory.create(episodeService, dalteNixPlayer),
        NewsViewModel::class.java to NewsViewModel_Factory.create(newsService),
        NotificationsViewModel::class.java to NotificationsViewModel_Factory.create(notificationsService),
        NotificationDetailsViewModel::class.java to NotificationDetailsViewModel_Factory.create(notificationsService),
        OnBoardingViewModel::class.java to OnBoardingViewModel_Factory.create(userService),
        PlayerViewModel::class.java to PlayerViewModel_Factory.create(dashboardService, playbackConnection, dalteNixPlayer),
        VideoPlayerViewModel::class.java to VideoPlayerViewModel_Factory.create(dashboardService, playbackConnection),
        PodcastViewModel::class.java to PodcastViewModel_Factory.create(
            contextProvider, podcastService, episodeService, userService,
        ),
        RecordingDetailsViewModel::class.java to RecordingDetailsViewModel_Factory.create(recordingService, dalteNixPlayer),
        RecordingsViewModel::class.java to RecordingsViewModel_Factory.create(contextProvider, showService, recordingService),
        TagsViewModel::class.java to TagsViewModel_Factory.create(userService, tagsService),
        EmailValidationViewModel::class.java to EmailValidationViewModel_Factory.create(userService),
    ).mapValues { (_, factory) -> javax.inject.Provider<ViewModel> { factory.get() as ViewModel } }

    /**
     * View models whose factories are wrapped by *_Factory_Impl are kept apart. Each value is the
     * factory object itself, taken once from createFactoryProvider(...).get() while AppGraph is
     * constructed, so the same factory serves every request for that class.
     */
    private val assistedViewModels: Map<Class<*>, Any> = mapOf(
        PodcastDetailsViewModel::class.java to PodcastDetailsViewModel_Factory_Impl.createFactoryProvider(
            PodcastDetailsViewModel_Factory.create(userService, podcastService, dalteNixPlayer)
        ).get(),
        ShowDetailsViewModel::class.java to ShowDetailsViewModel_Factory_Impl.createFactoryProvider(
            ShowDetailsViewModel_Factory.create(showService)
        ).get(),
    )

    override fun injectPlayerMediaBrowserService(playerMediaBrowserService: PlayerMediaBrowserService) =
        PlayerMediaBrowserService_MembersInjector.create(
            dalteNixPlayer, playbackConnection, mediaNotification, dashboardService, showService,
            podcastService, userService,
        ).injectMembers(playerMediaBrowserService)

    /**
     * Same pattern for PushMessagingService, whose only dependency is notificationsService.
     */
    override fun injectPushMessagingService(pushMessagingService: PushMessagingService) =
        PushMessagingService_MembersInjector.create(notificationsService).injectMembers(pushMessagingService)

    /** What each activity's generatedComponent() answers: the injector and hiltViewModel()'s entry point. */
    fun activityComponent(): Any = ActivityComponent()

    /**
     * Serves every activity: one object implements the three activities' injectors and the entry
     * point hiltViewModel() uses to find view-model keys and a component builder. Being inner, it
     * reads the graph's providers directly and holds no state of its own, so a new instance per
     * activityComponent() call still yields the same singletons.
     */
    private inner class ActivityComponent :
        GeneratedComponent,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        MainActivity_GeneratedInjector,
        AuthActivity_GeneratedInjector,
        VideoPlayerActivity_GeneratedInjector {

        // Rebuilt from the keys of both maps on each call, so adding a view model to either map is
        // enough to list it; every value is true.
        override fun getViewModelKeys(): Map<Class<*>, Boolean> =
            (viewModels.keys + assistedViewModels.keys).associateWith { true }

        // A new, field-less builder on each call, so what build() returns never depends on the
        // calls made before it.
        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
            object : ViewModelComponentBuilder {
                // Both setters keep nothing and return the builder, since none of the view-model
                // factories here takes a SavedStateHandle or ViewModelLifecycle.
                override fun savedStateHandle(handle: SavedStateHandle) = this
                override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle) = this
                // Each VmComponent only forwards the graph-wide maps, so a view model gets the
                // same singletons whichever component created it.
                override fun build(): ViewModelComponent = VmComponent()
            }

        // Injects nothing; the activity is left as it is.
        override fun injectMainActivity(appActivity: MainActivity) = Unit

        // AuthActivity and VideoPlayerActivity each get only analyticsService, the same singleton
        // DalteNixViewModel receives.
        override fun injectAuthActivity(authActivity: AuthActivity) =
            AuthActivity_MembersInjector.create(analyticsService).injectMembers(authActivity)

        override fun injectVideoPlayerActivity(videoPlayerActivity: VideoPlayerActivity) =
            VideoPlayerActivity_MembersInjector.create(analyticsService).injectMembers(videoPlayerActivity)
    }

    /**
     * What the view-model builder's build() returns: at once the ViewModelComponent and the entry
     * point from which the two maps are read.
     */
    private inner class VmComponent :
        GeneratedComponent,
        ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /**
         * Returns the graph's own maps, so every VmComponent hands out identical providers.
         */
        override fun getHiltViewModelMap() = viewModels
        override fun getHiltViewModelAssistedMap() = assistedViewModels
    }
}
