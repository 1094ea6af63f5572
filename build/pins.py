"""Writes OUT/values/public.xml: every resource named by the first commit's R.java files in
com.zenratra.library, com.talranix.kedelllibrary and com.talranix.chatting keeps the number given
there, so that library code and app code mean the same resource by each id. Ids are declared here;
other names are pinned once a resource of that name stands in one of the res folders given."""
import os, re, sys

out, args = sys.argv[1], sys.argv[2:]
res_dirs = [args[i + 1] for i in range(len(args)) if args[i] == '-S']
R_FILES = ['src/main/java/com/zenratra/library/R.java', 'src/main/java/com/talranix/kedelllibrary/R.java',
           'src/main/java/com/talranix/chatting/R.java']

pins = {}
for f in R_FILES:
    kind = None
    for line in open(f, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
            continue
        # Constants given in the declaration, or assigned in a static block of the class.
        m = re.search(r'(?:static final int |^\s*)(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and kind != 'styleable':
            pins[(kind, m.group(1))] = int(m.group(2), 0)

defined = {}
VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
               'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'integer': 'integer',
               'bool': 'bool', 'plurals': 'plurals', 'drawable': 'drawable', 'fraction': 'fraction'}
for d in res_dirs:
    for sub in os.listdir(d):
        kind = sub.split('-')[0]
        for name in os.listdir(os.path.join(d, sub)):
            path = os.path.join(d, sub, name)
            if kind != 'values':
                defined[(kind, name.split('.')[0])] = name.split('.')[0]
                if name.endswith('.xml'):
                    for i in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                        defined[('id', i)] = i
                continue
            text = open(path, encoding='utf-8').read()
            for tag, nm in re.findall(r'<([\w-]+)\s[^>]*?name="([\w.]+)"', text):
                if tag == 'item':
                    m = re.search(r'<item\s[^>]*?name="%s"[^>]*?type="(\w+)"|<item\s[^>]*?type="(\w+)"[^>]*?name="%s"'
                                  % (re.escape(nm), re.escape(nm)), text)
                    if m:
                        defined[(m.group(1) or m.group(2), nm)] = nm
                elif tag in VALUE_TYPES:
                    defined[(VALUE_TYPES[tag], nm.replace('.', '_'))] = nm

os.makedirs(os.path.join(out, 'values'))
with open(os.path.join(out, 'values', 'public.xml'), 'w', encoding='utf-8') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), num in sorted(pins.items(), key=lambda p: p[1]):
        if kind == 'id':
            w.write('  <item type="id" name="%s"/>\n' % name)
        if kind == 'id' or (kind, name) in defined:
            w.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, defined.get((kind, name), name), num))
    w.write('</resources>\n')
