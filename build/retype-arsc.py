#!/usr/bin/env python3
"""Why: the committed R.java files (which the code uses) number the types of package 0x7f as aapt2
does, anim = 0x01 and attr = 0x04, but Debian's aapt v1 insists that attr is type 0x01. So
build/public-xml.py pins attr at 0x01 and anim at 0x04 (with the committed entry indices), and this
step, run right after `aapt package`, moves the types to the ids in WANT: it permutes the type ids
of package 0x7f in the .ap_ (resources.arsc type chunks and type name pool, every reference or
attribute value, bag parent and bag key, and in each compiled XML its resource map and values) and
in the library R.java files that aapt wrote. Idempotent: the permutation is read from the type
names. Usage: retype-arsc.py <app.ap_> <dir of aapt's R.java files>"""
import os, re, struct, sys, zipfile

WANT = {'attr': 0x04, 'anim': 0x01}  # type name -> type id in the committed R.java
REFS = (0x01, 0x02, 0x07, 0x08)  # Res_value types REFERENCE, ATTRIBUTE, DYNAMIC_REFERENCE/_ATTRIBUTE
u16 = lambda b, o: struct.unpack_from('<H', b, o)[0]
u32 = lambda b, o: struct.unpack_from('<I', b, o)[0]


def fix_id(b, o, perm):  # the resource id at b[o]
    v = u32(b, o)
    if v >> 24 == 0x7f and (v >> 16 & 0xff) in perm:
        struct.pack_into('<I', b, o, v & 0xff00ffff | perm[v >> 16 & 0xff] << 16)


def fix_value(b, o, perm):  # the Res_value at b[o]
    if b[o + 3] in REFS:
        fix_id(b, o + 4, perm)


def pool_strings(b, p):  # strings of the ResStringPool chunk at p
    n, flags, start = u32(b, p + 8), u32(b, p + 16), u32(b, p + 20)
    out = []
    for i in range(n):
        s = p + start + u32(b, p + u16(b, p + 2) + 4 * i)
        if flags & 0x100:  # UTF-8: char count, byte count (1 or 2 bytes each), bytes
            s += 2 if b[s] & 0x80 else 1
            m = (b[s] & 0x7f) << 8 | b[s + 1] if b[s] & 0x80 else b[s]
            s += 2 if b[s] & 0x80 else 1
            out.append(bytes(b[s:s + m]).decode('utf-8'))
        else:  # UTF-16: char count (1 or 2 uint16)
            m = u16(b, s)
            if m & 0x8000:
                m, s = (m & 0x7fff) << 16 | u16(b, s + 2), s + 2
            out.append(bytes(b[s + 2:s + 2 + 2 * m]).decode('utf-16-le'))
    return out


def retype_arsc(b):  # -> permutation {old type id: new type id} (applied to b in place)
    p = u16(b, 2)
    while u16(b, p) != 0x0200:  # skip the global string pool up to the package chunk
        p += u32(b, p + 4)
    assert u32(b, p + 8) == 0x7f, 'expected one package 0x7f'
    ts = p + u32(b, p + 268)  # typeStrings pool
    names = pool_strings(b, ts)
    new = list(range(1, len(names) + 1))  # new[i] = new id of the type at index i
    for name, want in WANT.items():
        i = names.index(name)
        if new[i] != want:
            j = new.index(want)  # whatever holds the wanted id takes the freed one
            new[i], new[j] = want, new[i]
    perm = {i + 1: t for i, t in enumerate(new) if i + 1 != t}
    if not perm:
        return perm
    # type name pool: the string at index id-1 names type id, so move the offsets
    offs = ts + u16(b, ts + 2)
    old = [u32(b, offs + 4 * i) for i in range(len(names))]
    for i, t in enumerate(new):
        struct.pack_into('<I', b, offs + 4 * (t - 1), old[i])
    c, end = p + u16(b, p + 2), p + u32(b, p + 4)
    while c < end:
        kind, hs = u16(b, c), u16(b, c + 2)
        if kind in (0x0201, 0x0202):  # ResTable_type / ResTable_typeSpec: id byte
            b[c + 8] = perm.get(b[c + 8], b[c + 8])
        if kind == 0x0201:
            n, start = u32(b, c + 12), c + u32(b, c + 16)
            for k in range(n):
                e = u32(b, c + hs + 4 * k)
                if e == 0xffffffff:
                    continue
                e += start
                if u16(b, e + 2) & 1:  # bag: parent, then count x (key, Res_value)
                    fix_id(b, e + 8, perm)
                    m = e + u16(b, e)
                    for _ in range(u32(b, e + 12)):
                        fix_id(b, m, perm)
                        fix_value(b, m + 4, perm)
                        m += 12
                else:
                    fix_value(b, e + u16(b, e), perm)
        c += u32(b, c + 4)
    return perm


def retype_xml(b, perm):  # compiled XML: resource map, attribute and CDATA values
    c = u16(b, 2)
    while c < len(b):
        kind, hs, size = u16(b, c), u16(b, c + 2), u32(b, c + 4)
        if kind == 0x0180:
            for o in range(c + hs, c + size, 4):
                fix_id(b, o, perm)
        elif kind == 0x0102:
            x = c + hs  # ResXMLTree_attrExt
            for k in range(u16(b, x + 12)):
                fix_value(b, x + u16(b, x + 8) + k * u16(b, x + 10) + 12, perm)
        elif kind == 0x0104:
            fix_value(b, c + hs + 4, perm)
        c += size


def main(ap, rdir):
    with zipfile.ZipFile(ap) as z:
        entries = [(i, bytearray(z.read(i))) for i in z.infolist()]
    perm = retype_arsc(next(d for i, d in entries if i.filename == 'resources.arsc'))
    if not perm:
        return
    for i, d in entries:
        if d[:4] == b'\x03\x00\x08\x00':
            retype_xml(d, perm)
    with zipfile.ZipFile(ap + '.tmp', 'w') as z:
        for i, d in entries:  # same entry order, dates and methods (resources.arsc stays STORED)
            z.writestr(i, bytes(d))
    os.replace(ap + '.tmp', ap)
    pat = re.compile(r'0x7f([0-9a-f]{2})([0-9a-f]{4})')
    sub = lambda m: '0x7f%02x%s' % (perm.get(int(m.group(1), 16), int(m.group(1), 16)), m.group(2))
    for root, _, files in os.walk(rdir):
        for f in files:
            if f == 'R.java':
                p = os.path.join(root, f)
                s = open(p, encoding='utf-8').read()
                open(p, 'w', encoding='utf-8').write(pat.sub(sub, s))
    print('retype-arsc: type ids ' + ', '.join('0x%02x->0x%02x' % kv for kv in sorted(perm.items())))


main(*sys.argv[1:3])
