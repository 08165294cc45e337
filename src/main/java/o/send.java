/*
 * Defines a holder that gathers twenty-five collaborator references into one object implementing
 * setNavigationContentDescription. The references are set once by the constructor and exposed as
 * public final fields, except lifecycleObserver, which stays private.
 */
package o;

public final class send implements setNavigationContentDescription {
   /**
    * Static fields are shared by every instance: branchState starts at the default 0 and
    * branchStep starts at 1.
    */
   private static int branchState;
   private static int branchStep = 1;
   public final isDesignedForFamilies families;
   /**
    * The eight setStackedBackground fields are told apart only by name and by their position in
    * the constructor.
    */
   public final setStackedBackground background2;
   public final getRequestId requestId1;
   public final setStackedBackground background4;
   public final setStackedBackground background3;
   public final FakeAppLifecycleObserver observer1;
   public final setExpandedActionViewsExclusive expandedViews;
   public final apply applier;
   public final FakeAppLifecycleObserver observer2;
   public final onCustomFormatAdLoaded customFormat;
   public final setExpandedActionViewsExclusive exclusive;
   public final AdInfo adInfo;
   public final setStackedBackground stackedBackground4;
   public final setExpandedActionViewsExclusive exclusiveViews;
   public final setStackedBackground stackedBackground1;
   public final ProgressRingView progressRing;
   public final getRequestId requestId;
   public final setStackedBackground stackedBackground3;
   public final Id$Predefined predefined;
   public final generate generator;
   public final apply applier2;
   public final setStackedBackground background1;
   public final setStackedBackground stackedBackground2;
   /**
    * This is the only private instance field, so outside code cannot read this observer, unlike
    * observer1 and observer2.
    */
   private final FakeAppLifecycleObserver lifecycleObserver;
   public final getQueryBundle bundle;

   /**
    * The parameter order differs from the field declaration order, and many parameters share a
    * type, so swapping two same-typed arguments compiles silently. Because the constructor is
    * private, only code inside this class can create instances.
    */
   private send(FakeAppLifecycleObserver lifecycleObserver, isDesignedForFamilies families, AdInfo adInfo, onCustomFormatAdLoaded customFormat, setStackedBackground stackedBackground1, setExpandedActionViewsExclusive expandedViews, setStackedBackground stackedBackground2, generate generator, apply applier, getRequestId requestId, setStackedBackground stackedBackground3, setStackedBackground stackedBackground4, FakeAppLifecycleObserver observer1, getRequestId requestId1, FakeAppLifecycleObserver observer2, Id$Predefined predefined, getQueryBundle bundle, setStackedBackground background1, setStackedBackground background2, setStackedBackground background3, setExpandedActionViewsExclusive exclusiveViews, setStackedBackground background4, setExpandedActionViewsExclusive exclusive, ProgressRingView progressRing, apply applier2) {
      // Arguments are stored without null checks, so a null argument becomes a null field.
      this.lifecycleObserver = lifecycleObserver;
      this.families = families;
      this.adInfo = adInfo;
      this.customFormat = customFormat;
      this.stackedBackground1 = stackedBackground1;
      this.expandedViews = expandedViews;
      this.stackedBackground2 = stackedBackground2;
      this.generator = generator;
      this.applier = applier;
      this.requestId = requestId;
      this.stackedBackground3 = stackedBackground3;
      this.stackedBackground4 = stackedBackground4;
      this.observer1 = observer1;
      this.requestId1 = requestId1;
      this.observer2 = observer2;
      this.predefined = predefined;
      this.bundle = bundle;
      this.background1 = background1;
      this.background2 = background2;
      this.background3 = background3;
      this.exclusiveViews = exclusiveViews;
      this.background4 = background4;
      this.exclusive = exclusive;
      this.progressRing = progressRing;
      this.applier2 = applier2;
   }

}
