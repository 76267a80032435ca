/*
 * Builds the main window of a grammar editor in which the user edits categories, rewrite rules and
 * a lexicon, types a string and generates trees for it from a chosen top category. One
 * DocumentManager owns the open document and broadcasts activation, closing, editing and
 * file-change events. The frame reacts to them by rebinding every editor to the new document,
 * refreshing the title and recomputing whether parsing is allowed. The shared fields document and
 * file are replaced only through those events. Parsing runs as a TreeGenerationTask behind a
 * progress dialog, and the tree print and save actions are switched on only after it leaves at
 * least one tree in the tree container.
 */
package edu.quatadex.cs.madison.llama.syntax;

import edu.quatadex.cs.madison.document.DocumentManager;
import edu.quatadex.cs.madison.document.actions.Close;
import edu.quatadex.cs.madison.document.actions.New;
import edu.quatadex.cs.madison.document.actions.Quit;
import edu.quatadex.cs.madison.gui.BackgroundTaskDialog;
import edu.quatadex.cs.madison.gui.JListEditor;
import edu.quatadex.cs.madison.gui.LocalizedButton;
import edu.quatadex.cs.madison.gui.LocalizedLabel;
import edu.quatadex.cs.madison.gui.StringCellRenderer;
import edu.quatadex.cs.madison.gui.actions.AbstractLocalizedAction;
import edu.quatadex.cs.madison.gui.actions.Help;
import edu.quatadex.cs.madison.io.ResourceLoader;
import edu.quatadex.cs.madison.llama.syntax.gui.CategoryField;
import edu.quatadex.cs.madison.llama.syntax.gui.LexicalItemCellRenderer;
import edu.quatadex.cs.madison.llama.syntax.gui.LexicalItemField;
import edu.quatadex.cs.madison.llama.syntax.gui.MultipleTreeContainer;
import edu.quatadex.cs.madison.llama.syntax.gui.RuleCellRenderer;
import edu.quatadex.cs.madison.llama.syntax.gui.RuleField;
import edu.quatadex.cs.madison.llama.syntax.gui.TreeGenerationTask;
import edu.quatadex.cs.madison.llama.syntax.gui.WordField;
import edu.quatadex.cs.madison.llama.syntax.gui.actions.AboutLlamaSyntax;
import edu.quatadex.cs.madison.llama.syntax.gui.actions.ActivationRule;
import edu.quatadex.cs.madison.llama.syntax.gui.actions.PrintCategories;
import edu.quatadex.cs.madison.llama.syntax.gui.actions.PrintLexicon;
import edu.quatadex.cs.madison.llama.syntax.gui.actions.PrintRules;
import edu.quatadex.cs.madison.llama.syntax.gui.actions.PrintTree;
import edu.quatadex.cs.madison.llama.syntax.gui.actions.SaveTree;
import edu.quatadex.cs.madison.localization.Localization;
import edu.quatadex.cs.madison.xml.actions.OpenXML;
import edu.quatadex.cs.madison.xml.actions.SaveAsXML;
import edu.quatadex.cs.madison.xml.actions.SaveXML;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A generative grammar utility.
 */

public class LlamaSyntaxViewer extends JFrame implements DocumentListener, PropertyChangeListener {

	// private members

	private CategoryField categoryField;
	/**
	 * Holds the category that generated trees must start from; the constructor seeds it with S,
	 * and its validity is one of the three conditions for enabling Parse.
	 */
	private CategoryField topField;
	private DocumentManager<LlamaSyntaxDocument> manager;
	/**
	 * Path of the active document, set from FILE_CHANGED events and used only for the window
	 * title; null means the document has no file yet, shown as the localized No_name text.
	 */
	private File file;
	private JListEditor<LexicalItem> lexiconEditor;
	private JListEditor<Rule> ruleEditor;
	private JListEditor<String> categoryEditor;
	private LexicalItemCellRenderer lexicalRenderer;
	private LexicalItemField lexicalField;
	private LocalizedButton parseButton;
	/**
	 * Document currently bound to the editors; after construction it is reassigned only with
	 * non-null documents, either an activated one or a fresh empty one on closing.
	 */
	private LlamaSyntaxDocument document;
	private MultipleTreeContainer treeContainer;
	private ResourceBundle strings;
	private RuleCellRenderer ruleRenderer;
	private RuleField ruleField;
	private StringCellRenderer stringRenderer;
	private WordField sentenceField;
	private OpenXML<LlamaSyntaxDocument, LlamaSyntaxDocumentFactory> openXML;
	private Parse parse;
	private PrintTree printTree;
	private PrintCategories printCategories;
	private PrintLexicon printLexicon;
	private PrintRules printRules;
	private SaveTree saveTree;

	// private final members

	private static final Font FONT = new Font("SansSerif", Font.PLAIN, 12);
	/**
	 * Extensions without their dot, shared by the open dialog, the save-as dialog and the drop
	 * handler, which matches names by the suffix ".lsx" case-sensitively.
	 */
	private static final String[] FILE_TYPES = new String[] {"lsx"};

	// contructors
	
	public LlamaSyntaxViewer() {
		// Must run first because strings is read below for the title, borders and menus, and it is
		// null until this call.
		performLocaleSpecificInitializations();
		try {
			// A failure to install the system look and feel is swallowed, leaving the default one
			// in place.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {}
		setSize(800, 600);
		// Closing is left to the Quit action, which is added below as a window listener, rather
		// than to the frame itself.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setTitle(strings.getString("APPLICATION_NAME"));
		ArrayList<Image> icons = new ArrayList<Image>();
		icons.add(ResourceLoader.getImage(this, "/edu/quatadex/cs/madison/resources/Llama-16x16.png"));
		icons.add(ResourceLoader.getImage(this, "/edu/quatadex/cs/madison/resources/LlamaSyntax-32x32.png"));
		icons.add(ResourceLoader.getImage(this, "/edu/quatadex/cs/madison/resources/LlamaSyntax.png"));
		setIconImages(icons);
		// A placeholder document lets the editors be built before any document is activated; the
		// constructor later disables them until one is.
		document = new LlamaSyntaxDocument();
		manager = new DocumentManager<LlamaSyntaxDocument>();
		manager.addPropertyChangeListener("DOCUMENT_ACTIVATED", this);
		manager.addPropertyChangeListener("DOCUMENT_CLOSED", this);
		manager.addPropertyChangeListener("DOCUMENT_EDITED", this);
		manager.addPropertyChangeListener("FILE_CHANGED", this);
		document.setDocumentManager(manager);
		
		// Create the category editor.
		categoryField = new CategoryField(false);
		categoryField.setFont(FONT);
		stringRenderer = new StringCellRenderer();
		stringRenderer.setFont(FONT);
		categoryEditor = new JListEditor<String>(document.getCategories(), categoryField, stringRenderer);
		// Pressing Enter in the category field runs the editor's add action.
		categoryField.setEnterAction(categoryEditor.getAddAction());
		
		//Create the rule editor.
		ruleField = new RuleField(document);
		ruleField.setFont(FONT);
		ruleRenderer = new RuleCellRenderer(document);
		ruleRenderer.setFont(FONT);
		ruleEditor = new JListEditor<Rule>(document.getRules(), ruleField, 
			ruleRenderer);
		ruleField.setEnterAction(ruleEditor.getAddAction());
		// Two ActivationRule selection actions act on the rule list, one built with true and one
		// with false.
		ActivationRule activate = new ActivationRule(ruleEditor, true);
		ruleEditor.addSelectionAction(activate);
		ActivationRule deactivate = new ActivationRule(ruleEditor, false);
		ruleEditor.addSelectionAction(deactivate);

		// Create the lexicon editor.
		lexicalField = new LexicalItemField(document);
		lexicalField.setFont(FONT);
		lexicalRenderer = new LexicalItemCellRenderer(document);
		lexiconEditor = new JListEditor<LexicalItem>(document.getLexicon(), lexicalField, 
			lexicalRenderer);
		lexicalField.setEnterAction(lexiconEditor.getAddAction());

		// Create the sentence field.
		sentenceField = new WordField(true, document);
		sentenceField.setFont(FONT);

		JPanel lPanel = new JPanel();
		lPanel.setLayout(new GridLayout(2, 1));
		
		JPanel rPanel = new JPanel();
		rPanel.setLayout(new GridLayout(1, 2));

		JPanel cPanel = new JPanel();
		cPanel.setBorder(BorderFactory.createTitledBorder(strings.getString("Categories")));
		cPanel.setLayout(new BorderLayout());
		cPanel.add(categoryEditor);
		rPanel.add(cPanel);

		JPanel ruPanel = new JPanel();
		ruPanel.setBorder(BorderFactory.createTitledBorder(strings.getString("Rules")));
		ruPanel.setLayout(new BorderLayout());
		ruPanel.add(ruleEditor);
		rPanel.add(ruPanel);
		
		lPanel.add(rPanel);
		
		JPanel lxPanel = new JPanel();
		lxPanel.setBorder(BorderFactory.createTitledBorder(strings.getString("Lexicon")));
		lxPanel.setLayout(new BorderLayout());
		lxPanel.add(lexiconEditor);
		lPanel.add(lxPanel);

		sentenceField.setBorder(BorderFactory.createTitledBorder(strings.getString("String")));

		//Create tree container.
		treeContainer = new MultipleTreeContainer();
		treeContainer.setFont(FONT);

		// Parse must exist before setEnabled runs, because the overridden setEnabled switches it
		// too; Enter in the string field and the button share this one action.
		parse = new Parse(this);
		sentenceField.setEnterAction(parse);
		parseButton = new LocalizedButton(parse);

		JPanel north = new JPanel();
		north.setLayout(new BorderLayout());
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new GridLayout(1, 2));
		topPanel.add(new LocalizedLabel("Top"));
		topField = new CategoryField(false, document);
		topField.setFont(FONT);
		// Default top category; trees are generated from whatever this field holds when Parse
		// runs.
		topField.setValue("S");
		topPanel.add(topField);
		north.add(topPanel, BorderLayout.WEST);
		north.add(parseButton, BorderLayout.EAST);

		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add(treeContainer, BorderLayout.CENTER);
		rightPanel.add(sentenceField, BorderLayout.SOUTH);
		rightPanel.add(north, BorderLayout.NORTH);

		JSplitPane pane = new JSplitPane();
		pane.setLeftComponent(lPanel);
		pane.setRightComponent(rightPanel);

		this.setContentPane(pane);
		// Listeners are attached only after every field and editor exists, since connectEditors
		// registers each of them with the manager.
		connectEditors();
		// Editing stays disabled until a DOCUMENT_ACTIVATED event hands over a document.
		setEnabled(false);

		JMenuBar mb = new JMenuBar();
		
		AboutLlamaSyntax aboutLlamaSyntax = new AboutLlamaSyntax(this);
		LlamaSyntaxDocumentFactory factory = new LlamaSyntaxDocumentFactory();
		Help help = new Help("http://docs.example/llama/help/syntax/LLAMASyntax.html", this);
		New<LlamaSyntaxDocument, LlamaSyntaxDocumentFactory> nw = 
			new New<LlamaSyntaxDocument, LlamaSyntaxDocumentFactory>(this, factory);
		nw.setDocumentManager(manager);
		Close<LlamaSyntaxDocument> close = new Close<LlamaSyntaxDocument>(this);
		close.setDocumentManager(manager);
		openXML = new OpenXML<LlamaSyntaxDocument, LlamaSyntaxDocumentFactory>(this, factory);
		// Only files with the lsx extension are offered, because the catch-all filter is turned
		// off.
		openXML.setAcceptAllFileFilterUsed(false);
		openXML.setDocumentManager(manager);
		openXML.setFileTypes(FILE_TYPES);
		// Files dropped on the frame are opened through the same openXML action as the File menu.
		setTransferHandler(new FileDropHandler(this));
		printCategories = new PrintCategories(this);
		printCategories.setDocumentManager(manager);
		printCategories.setFont(FONT);
		printLexicon = new PrintLexicon(this);
		printLexicon.setDocumentManager(manager);
		printLexicon.setFont(FONT);
		printRules = new PrintRules(this);
		printRules.setDocumentManager(manager);
		printRules.setFont(FONT);
		printTree = new PrintTree(treeContainer, this);
		// Tree printing and saving stay off until a parse leaves at least one tree.
		printTree.setEnabled(false);
		Quit<LlamaSyntaxDocument> quit = new Quit<LlamaSyntaxDocument>(this);
		quit.setDocumentManager(manager);
		addWindowListener(quit);
		SaveXML<LlamaSyntaxDocument> save = new SaveXML<LlamaSyntaxDocument>(this);
		save.setDocumentManager(manager);
		SaveAsXML<LlamaSyntaxDocument> saveAs =
			new SaveAsXML<LlamaSyntaxDocument>(FILE_TYPES, this);
		saveAs.setDocumentManager(manager);
		saveAs.setAcceptAllFileFilterUsed(false);
		saveTree = new SaveTree(treeContainer, this);
		saveTree.setEnabled(false);

		JMenu menu;
		
		menu = new JMenu(strings.getString("File"));
		mb.add(menu);
		menu.add(new JMenuItem(nw));
		menu.add(new JMenuItem(close));
		menu.add(new JMenuItem(openXML));
		menu.add(new JMenuItem(save));
		menu.add(new JMenuItem(saveAs));
		menu.addSeparator();
		menu.add(new JMenuItem(quit));
		
		menu = new JMenu(strings.getString("Output"));
		mb.add(menu);
		menu.add(new JMenuItem(saveTree));
		menu.add(new JMenuItem(printTree));
		menu.addSeparator();
		menu.add(new JMenuItem(printCategories));
		menu.add(new JMenuItem(printLexicon));
		menu.add(new JMenuItem(printRules));
		
		menu = new JMenu(strings.getString("Help"));
		mb.add(menu);
		menu.add(new JMenuItem(aboutLlamaSyntax));
		menu.add(new JMenuItem(help));
		
		this.setJMenuBar(mb);
		this.setVisible(true);
	}
	
	// public methods

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Edits to the string or top field re-evaluate whether Parse may run; insertUpdate and
		// removeUpdate do the same.
		setParseActionState();
	}

	// private methods

	private void connectEditors() {

		//Connect the rule editor.
		manager.addPropertyChangeListener("DOCUMENT_EDITED", ruleField);
		manager.addPropertyChangeListener("DOCUMENT_EDITED", ruleEditor);

		//Connect the lexicon editor.
		manager.addPropertyChangeListener("DOCUMENT_EDITED", lexicalField);
		manager.addPropertyChangeListener("DOCUMENT_EDITED", lexiconEditor);

		//Connect the parse string.
		manager.addPropertyChangeListener("DOCUMENT_EDITED", sentenceField);
		
		//Connect the top field.
		manager.addPropertyChangeListener("DOCUMENT_EDITED", topField);

		//Connect the sentence field.
		sentenceField.addDocumentListener(this);

		//Connect the top field.
		topField.addDocumentListener(this);
	}

	/**
	 * Rebinds every editor, renderer and field to doc and registers doc with the manager; a null
	 * doc is ignored, leaving the previous document bound. enabled is true on activation and false
	 * on closing.
	 */
	private void handleNewLlamaSyntaxDocument(LlamaSyntaxDocument doc, boolean enabled) {
		if (doc != null) {
			this.document = doc;
			doc.setDocumentManager(manager);
			categoryEditor.setModel(doc.getCategories());
			ruleEditor.setModel(doc.getRules());
			ruleField.setDocument(doc);
			ruleRenderer.setDocument(doc);
			lexiconEditor.setModel(doc.getLexicon());
			lexicalField.setDocument(doc);
			lexicalRenderer.setDocument(doc);
			sentenceField.setDocument(doc);
			topField.setDocument(doc);
			// setEnabled switches Parse along with the editors, then setParseActionState overrides
			// that with the validity check, so the validity result decides Parse's final state.
			setEnabled(enabled);
			setParseActionState();
		}
	}

	/**
	 * With a file at /docs/g.lsx and unsaved edits the title reads "/docs/g.lsx *"; with no file
	 * it is the localized No_name text in parentheses, plus " *" if edited; with no document it is
	 * empty.
	 */
	private void handleTitleChange() {
		String title;
		if (document == null) {
			title = "";
		} else {
			if (file == null) {
				title = "(" + strings.getString("No_name") + ")";
			} else {
				title = file.getAbsolutePath();
			}
			if (document.hasBeenEdited()) {
				title += " *";
			}
		}
		setTitle(title);
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		setParseActionState();
	}

	private void performLocaleSpecificInitializations() {
		strings = ResourceBundle.getBundle("Strings", Localization.getLocale());
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Whatever the event, the method ends with a title refresh.
		String type = evt.getPropertyName();
		// DOCUMENT_ACTIVATED is tested on its own, outside the else-if chain below, which only
		// separates closing, editing and file changes.
		if (type.equals("DOCUMENT_ACTIVATED")) {
			handleNewLlamaSyntaxDocument((LlamaSyntaxDocument)evt.getNewValue(), true);	
		}
		if (type.equals("DOCUMENT_CLOSED")) {
			// Closing swaps in a new empty document and disables editing instead of leaving the
			// closed one bound.
			handleNewLlamaSyntaxDocument(new LlamaSyntaxDocument(), false);
		} else if (type.equals("DOCUMENT_EDITED")) {
			setParseActionState();
		} else if (type.equals("FILE_CHANGED")) {
			// The new value is the document's file, possibly null, and feeds the title refresh
			// below.
			file = (File)evt.getNewValue();
		}
		handleTitleChange();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		setParseActionState();
	}

	@Override
	public void setEnabled(boolean enable) {
		// Overrides the frame's setEnabled to toggle only the three list editors, the two fields
		// and Parse; the menus, the tree output actions and the frame itself are not touched.
		categoryEditor.setEnabled(enable);
		ruleEditor.setEnabled(enable);
		lexiconEditor.setEnabled(enable);
		sentenceField.setEnabled(enable);
		topField.setEnabled(enable);
    parse.setEnabled(enable);
	}
	
	private void setParseActionState() {
		if (document == null) {
			parse.setEnabled(false);
		} else {
			// Parse is allowed only when the grammar reports itself valid and both the string and
			// the top category hold valid values; a null document always disables it.
			parse.setEnabled(document.isValid() && sentenceField.containsValidValue()
				&& topField.containsValidValue());
		}
	}

	// private classes

	private class FileDropHandler extends TransferHandler {
		
		// private members

		JFrame parent;
		
		// constructor
		
		public FileDropHandler(JFrame parent) {
			this.parent = parent;
		}
		
		// public methods

		@Override
		public boolean canImport(TransferHandler.TransferSupport info) {
			// Only drag-and-drop transfers are accepted, not pastes.
			if (!info.isDrop()) {
				return false;
			}
			boolean valid = info.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
			if (valid) {
				File file = getFile(info);
				// The drop is accepted only when getFile finds exactly one file with a listed
				// extension.
				valid = (file != null);
			}
			return valid;
		}
		
		// private methods

		private File getFile(TransferHandler.TransferSupport info) {
			// Returns the single dropped file when its name ends with a dot plus one of
			// FILE_TYPES; more than one file, another extension or any failure reading the
			// transfer yields null. Dropping g.lsx returns it, while dropping g.LSX, or g.lsx
			// together with h.lsx, returns null.
			Transferable transferable = info.getTransferable();
			File file = null;
			try {
				@SuppressWarnings("unchecked")
				List<File> list = (List<File>)transferable.getTransferData(DataFlavor.javaFileListFlavor);
				if (list.size() == 1) {
					File f = list.get(0);
					String name = f.getName();
					// The loop stops at the first matching extension because file is then no
					// longer null.
					for (int i = 0; (i < FILE_TYPES.length) && (file == null); i++) {
						if (name.endsWith("." + FILE_TYPES[i])) {
							file = f;
						}
					}
				}
			} catch (Exception ex) {}
			return file;
		}
		
		@Override
		public boolean importData(TransferHandler.TransferSupport info) {
			File file = getFile(info);
			System.out.println(file);
			if (file == null) {
				return false;
			}
			boolean valid = false;
			// When the open action is disabled, the drop shows an error dialog and returns false
			// without reading.
			if (!openXML.isEnabled()) {
				JOptionPane.showMessageDialog(parent, strings.getString("ERROR_IO_OPEN"),
						strings.getString("ERROR"), JOptionPane.ERROR_MESSAGE);
			} else {
				try {
					// A read failure is printed and makes the drop return false.
					openXML.read(file);
					valid = true;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return valid;
		}
	}
	
	private class Parse extends AbstractLocalizedAction {

		// private members

		private LlamaSyntaxViewer viewer;

		// constructor
		
		public Parse(LlamaSyntaxViewer viewer) {
			super("Parse");
			this.viewer = viewer;
		}

		// public methods

		@Override
		public void actionPerformed(ActionEvent e) {
			// Output actions are turned off first so an earlier tree cannot be printed or saved
			// while the container is reset and refilled.
			printTree.setEnabled(false);
			saveTree.setEnabled(false);
			InputString str = new InputString(sentenceField.getValue());
			// Built from the current document and the input string, this is what the task uses to
			// generate trees.
			Language language = new Language(document, str);
			// Clears previous trees before the task fills the container.
			treeContainer.reset();
			System.gc();
			TreeGenerationTask task = new TreeGenerationTask(topField.getValue(),
				treeContainer, language, str);
			BackgroundTaskDialog dialog = 
				new BackgroundTaskDialog(viewer, strings.getString("Working"), task);
			dialog.execute();
			// Tree output is re-enabled only if the container holds at least one tree once execute
			// returns.
			if (treeContainer.getTreeCount() > 0) {
				printTree.setEnabled(true);
				saveTree.setEnabled(true);
			}
		}
	}
}
