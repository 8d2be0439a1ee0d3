package inf.vtk;

/**
 * @see vtk.vtkCommand
 */
public class VTKCommands {

	// Events from the vtkCommand class
	/**
	 * @see vtk.vtkCommand#NoEvent
	 */
	public static final String NO_EVENT ="NoEvent";
	/**
	 * @see vtk.vtkCommand#AnyEvent
	 */
	public static final String ANY_EVENT="AnyEvent";
	/**
	 * @see vtk.vtkCommand#DeleteEvent
	 */
	public static final String DELETE_EVENT="DeleteEvent";
	/**
	 * @see vtk.vtkCommand#StartEvent
	 */
	public static final String START_EVENT="StartEvent";
	/**
	 * @see vtk.vtkCommand#EndEvent
	 */
	public static final String END_EVENT="EndEvent";
	/**
	 * @see vtk.vtkCommand#ProgressEvent
	 */
	public static final String PROGRESS_EVENT="ProgressEvent";
	/**
	 * @see vtk.vtkCommand#PickEvent
	 */
	public static final String PICK_EVENT="PickEvent";
	/**
	 * @see vtk.vtkCommand#StartPickEvent
	 */
	public static final String START_PICK_EVENT="StartPickEvent";
	/**
	 * @see vtk.vtkCommand#EndPickEvent
	 */
	public static final String END_PICK_EVENT="EndPickEvent";
	/**
	 * @see vtk.vtkCommand#AbortCheckEvent
	 */
	public static final String ABORT_CHECK_EVENT="AbortCheckEvent";
	/**
	 * @see vtk.vtkCommand#ExitEvent
	 */
	public static final String EXIT_EVENT="ExitEvent";
	/**
	 * @see vtk.vtkCommand#LeftButtonPressEvent
	 */
	public static final String LEFT_BUTTON_PRESS_EVENT="LeftButtonPressEvent";
	/**
	 * @see vtk.vtkCommand#LeftButtonReleaseEvent
	 */
	public static final String LEFT_BUTTON_RELEASE_EVENT="LeftButtonReleaseEvent";
	/**
	 * @see vtk.vtkCommand#MiddleButtonPressEvent
	 */
	public static final String MIDDLE_BUTTON_PRESS_EVENT="MiddleButtonPressEvent";
	/**
	 * @see vtk.vtkCommand#MiddleButtonReleaseEvent
	 */
	public static final String MIDDLE_BUTTON_RELEASE_EVENT="MiddleButtonReleaseEvent";
	/**
	 * @see vtk.vtkCommand#RightButtonPressEvent
	 */
	public static final String RIGHT_BUTTON_PRESS_EVENT="RightButtonPressEvent";
	/**
	 * @see vtk.vtkCommand#RightButtonReleaseEvent
	 */
	public static final String RIGHT_BUTTON_RELEASE_EVENT="RightButtonReleaseEvent";
	/**
	 * @see vtk.vtkCommand#EnterEvent
	 */
	public static final String ENTER_EVENT="EnterEvent";
	/**
	 * @see vtk.vtkCommand#LeaveEvent
	 */
	public static final String LEAVE_EVENT="LeaveEvent";
	/**
	 * @see vtk.vtkCommand#KeyPressEvent
	 */
	public static final String KEY_PRESS_EVENT="KeyPressEvent";
	/**
	 * @see vtk.vtkCommand#KeyReleaseEvent
	 */
	public static final String KEY_RELEASE_EVENT="KeyReleaseEvent";
	/**
	 * @see vtk.vtkCommand#CharEvent
	 */
	public static final String CHAR_EVENT="CharEvent";
	/**
	 * @see vtk.vtkCommand#ExposeEvent
	 */
	public static final String EXPOSE_EVENT="ExposeEvent";
	/**
	 * @see vtk.vtkCommand#ConfigureEvent
	 */
	public static final String CONFIGURE_EVENT="ConfigureEvent";
	/**
	 * @see vtk.vtkCommand#TimerEvent
	 */
	public static final String TIMER_EVENT="TimerEvent";
	/**
	 * @see vtk.vtkCommand#MouseMoveEvent
	 */
	public static final String MOUSE_MOVE_EVENT="MouseMoveEvent";
	/**
	 * @see vtk.vtkCommand#ResetCameraEvent
	 */
	public static final String RESET_CAMERA_EVENT="ResetCameraEvent";
	/**
	 * @see vtk.vtkCommand#ResetCameraClippingRangeEvent
	 */
	public static final String RESET_CAMERA_CLIPPING_RANGE_EVENT="ResetCameraClippingRangeEvent";
	/**
	 * @see vtk.vtkCommand#ModifiedEvent
	 */
	public static final String MODIFIED_EVENT="ModifiedEvent";
	/**
	 * @see vtk.vtkCommand#WindowLevelEvent
	 */
	public static final String WINDOW_LEVEL_EVENT="WindowLevelEvent";
	/**
	 * @see vtk.vtkCommand#StartWindowLevelEvent
	 */
	public static final String START_WINDOW_LEVEL_EVENT="StartWindowLevelEvent";
	/**
	 * @see vtk.vtkCommand#EndWindowLevelEvent
	 */
	public static final String END_WINDOW_LEVEL_EVENT="EndWindowLevelEvent";
	/**
	 * @see vtk.vtkCommand#ResetWindowLevelEvent
	 */
	public static final String RESET_WINDOW_LEVEL_EVENT="ResetWindowLevelEvent";
	/**
	 * @see vtk.vtkCommand#NextDataEvent
	 */
	public static final String NEXT_DATA_EVENT="NextDataEvent";
	/**
	 * @see vtk.vtkCommand#PushDataStartEvent
	 */
	public static final String PUSH_DATA_START_EVENT="PushDataStartEvent";
	/**
	 * @see vtk.vtkCommand#SetOutputEvent
	 */
	public static final String SET_OUTPUT_EVENT="SetOutputEvent";
	/**
	 * @see vtk.vtkCommand#EndOfDataEvent
	 */
	public static final String END_OF_DATA_EVENT="EndOfDataEvent";
	/**
	 * @see vtk.vtkCommand#ErrorEvent
	 */
	public static final String ERROR_EVENT="ErrorEvent";
	/**
	 * @see vtk.vtkCommand#WarningEvent
	 */
	public static final String WARNING_EVENT="WarningEvent";
	/**
	 * @see vtk.vtkCommand#StartInteractionEvent
	 */
	public static final String START_INTERACTION_EVENT="StartInteractionEvent";
	/**
	 * @see vtk.vtkCommand#InteractionEvent
	 */
	public static final String INTERACTION_EVENT="InteractionEvent";
	/**
	 * @see vtk.vtkCommand#EndInteractionEvent
	 */
	public static final String END_INTERACTION_EVENT="EndInteractionEvent";
	/**
	 * @see vtk.vtkCommand#EnableEvent
	 */
	public static final String ENABLE_EVENT="EnableEvent";
	/**
	 * @see vtk.vtkCommand#DisableEvent
	 */
	public static final String DISABLE_EVENT="DisableEvent";
	/**
	 * @see vtk.vtkCommand#CreateTimerEvent
	 */
	public static final String CREATE_TIMER_EVENT="CreateTimerEvent";
	/**
	 * @see vtk.vtkCommand#DestroyTimerEvent
	 */
	public static final String DESTROY_TIMER_EVENT="DestroyTimerEvent";
	/**
	 * @see vtk.vtkCommand#PlaceWidgetEvent
	 */
	public static final String PLACE_WIDGET_EVENT="PlaceWidgetEvent";
	/**
	 * @see vtk.vtkCommand#CursorChangedEvent
	 */
	public static final String CURSOR_CHANGED_EVENT="CursorChangedEvent";
	/**
	 * @see vtk.vtkCommand#ExecuteInformationEvent
	 */
	public static final String EXECUTE_INFORMATION_EVENT="ExecuteInformationEvent";
	/**
	 * @see vtk.vtkCommand#RenderWindowMessageEvent
	 */
	public static final String RENDER_WINDOW_MESSAGE_EVENT="RenderWindowMessageEvent";
	// User defined events
	/**
	 * @see vtk.vtkCommand#UserEvent
	 */
	public static final String USER_EVEN="UserEvent";
	
}
